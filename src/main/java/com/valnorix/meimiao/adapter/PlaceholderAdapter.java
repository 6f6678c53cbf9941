/*
 * Creates rows from an inflated layout and keeps their icon and title views in a PlaceholderHolder
 * on the row's tag. New and recycled rows are returned without any text or image taken from the
 * item.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class PlaceholderAdapter extends BaseListAdapter<Object> {
    public PlaceholderAdapter(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {
            PlaceholderHolder localPlaceholderHolder = new PlaceholderHolder((byte) 0);

            // The inflated row is returned as it is.
            paramView = this.inflater.inflate(2130903132, null);
            localPlaceholderHolder.iconView = ((ImageView) paramView.findViewById(2131296670));
            localPlaceholderHolder.titleView = ((TextView) paramView.findViewById(2131296523));
            paramView.setTag(localPlaceholderHolder);

        } else {
            paramView.getTag();
        }
        getItem(position);

        return paramView;

    }
}
