/*
 * Adapts one group's items to checkbox rows on the choice page. The static helpers read and write
 * an item's name and selected flag by its type, and treat anything that is not a CategoryInfo as a
 * DistrictInfo. The flag lives on the item itself, so a tick survives switching groups and
 * redrawing rows.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.valnorix.meidian.model.CategoryInfo;
import com.valnorix.meidian.model.DistrictInfo;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the group chosen on the choice page, each ticked or not; a tap flips it and tells
 * the page.
 */
final class SelectionAdapter extends BaseAdapter {

    final ChooseActivity activity;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, not
     * a copy.
     */
    private List<?> items = new ArrayList<Object>();

    SelectionAdapter(ChooseActivity activity) {
        this.activity = activity;
    }

    final void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static boolean isSelected(Object item) {
        return item instanceof CategoryInfo ? ((CategoryInfo) item).selected : ((DistrictInfo) item).selected;
    }

    static void setSelected(Object item, boolean selected) {
        if (item instanceof CategoryInfo) {
            ((CategoryInfo) item).selected = selected;
        } else {
            ((DistrictInfo) item).selected = selected;
        }
    }

    static String nameOf(Object item) {
        return item instanceof CategoryInfo ? ((CategoryInfo) item).name : ((DistrictInfo) item).name;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.dian_item_choice, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        final Object item = items.get(position);
        final CheckBox box = (CheckBox) convertView.findViewById(R.id.choice_name);
        box.setText(nameOf(item));
        // The checked state is read from the item on every bind because rows are reused. The
        // listener is replaced for the same reason, so a recycled box reports its current item.
        box.setChecked(isSelected(item));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already flipped the box, so isChecked is the new state. It is
                // written to the item and then passed to the page's listener.
                setSelected(item, box.isChecked());
                activity.itemListener.onItemSelected(item, box.isChecked());
            }
        });
        return convertView;
    }
}
