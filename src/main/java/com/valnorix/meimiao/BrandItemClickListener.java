/*
 * Handles a tap on a top-level brand row. A row with no sublist is applied directly as the brand
 * filter; otherwise its sublist becomes the groups of the expandable list, access$3800 derives the
 * children from that same sublist, all groups are expanded and the list is shown so a group or
 * child tap can finish the choice.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.Brand;

final class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    BrandItemClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Resets the position to the top-level index alone, e.g. i = 3 gives 300000, which the
        // group and child listeners later decode with / 100000.
        this.activity.categoryPosition = i * 100000;
        this.activity.categoryAdapter.setSelectedPosition(i);
        this.activity.categoryExpandAdapter.setSelectedPosition(-1, -1);
        if (((Brand) this.activity.categoryAdapter.getItem(i)).list == null || ((Brand) this.activity.categoryAdapter.getItem(i)).list.size() <= 0) {
            this.activity.categoryRadio.setText(((Brand) this.activity.categoryAdapter.getItem(i)).brandName);
            this.activity.filterGroup.clearCheck();
            this.activity.hideAllFilters();
            SearchListActivity.access$3900(this.activity, "brand", ((Brand) this.activity.categoryAdapter.getItem(i)).brandName);
            SearchListActivity.access$5500(this.activity);
            return;
        }
        // Groups and children are both replaced before notifyDataSetChanged, so the redraw sees
        // groups and children taken from the same row.
        this.activity.categoryExpandAdapter.groups = ((Brand) this.activity.categoryAdapter.getItem(i)).list;
        this.activity.categoryExpandAdapter.children = SearchListActivity.access$3800(((Brand) this.activity.categoryAdapter.getItem(i)).list);
        this.activity.expandAllGroups();
        this.activity.categoryExpandAdapter.notifyDataSetChanged();
        this.activity.categoryExpandList.setVisibility(0);
    }
}
