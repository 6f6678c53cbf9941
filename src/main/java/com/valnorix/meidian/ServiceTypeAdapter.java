/*
 * Lists service types for ServiceTypeActivity. The type whose id equals the activity's
 * selectedValue shows its name wrapped in the service_type_chosen string; every other row shows
 * the plain name.
 */
package com.valnorix.meidian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.meidian.model.ServiceMode;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The service types; the one chosen before (by its id) is ticked.
 */
final class ServiceTypeAdapter extends BaseAdapter {

    final Context context;
    final ServiceTypeActivity activity;
    /**
     * Starts empty, so the list can be drawn before setData is called.
     */
    private List<ServiceMode> data = new ArrayList<ServiceMode>();

    ServiceTypeAdapter(Context context, ServiceTypeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Takes a raw List and keeps it without copying or checking, so each element must be a
     * ServiceMode when getView reads it.
     */
    @SuppressWarnings("unchecked")
    final void setData(List list) {
        data = list;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_category, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        ServiceMode mode = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.category_name);
        // A null id never counts as chosen, even when selectedValue is null too.
        boolean chosen = mode.id != null && mode.id.equals(activity.selectedValue);
        name.setText(chosen ? context.getString(R.string.service_type_chosen, mode.name) : mode.name);
        return convertView;
    }
}
