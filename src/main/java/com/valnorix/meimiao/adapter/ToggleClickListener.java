/*
 * Toggles one GoodsInfo row's detail panel. onClick sets the panel's visibility and icon from the
 * current selected flag, then flips the flag, so ExpandableListAdapter.getView restores the same
 * state after the row is recycled.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.GoodsInfo;

final class ToggleClickListener implements View.OnClickListener {
    final ExpandableListAdapter owner;
    final GoodsInfo item;
    final View detailView;
    final ImageView toggleIcon;

    ToggleClickListener(ExpandableListAdapter owner, GoodsInfo item, View detailView,
                        ImageView toggleIcon) {
        this.owner = owner;
        this.item = item;
        this.detailView = detailView;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public final void onClick(View view) {
        // Selected means currently expanded, so a tap collapses the row.
        if (item.selected) {
            detailView.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.drawable.ic_filter_collapse);
        } else {
            detailView.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.ic_filter_expand);
        }
        item.selected = !item.selected;
    }
}
