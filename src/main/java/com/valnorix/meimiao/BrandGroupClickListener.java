/*
 * Treats a tap on a brand group that has no children as the final brand choice, using the same
 * position encoding and filter calls as BrandChildClickListener; taps on groups with children
 * change nothing.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.ExpandableListView;

import com.valnorix.meimiao.model.Brand;

final class BrandGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SearchListActivity activity;

    BrandGroupClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        if (((Brand) this.activity.categoryExpandAdapter.getGroup(i)).list == null || ((Brand) this.activity.categoryExpandAdapter.getGroup(i)).list.size() == 0) {
            String str = ((Brand) this.activity.categoryAdapter.getItem(this.activity.categoryPosition / 100000)).brandName;
            // Drops any earlier group and child digits and writes this group with a zero child
            // part; e.g. 302005 and group 4 become 304000.
            this.activity.categoryPosition = (this.activity.categoryPosition / 100000) * 100000;
            this.activity.categoryPosition += i * 1000;
            this.activity.categoryRadio.setText(((Brand) this.activity.categoryExpandAdapter.getGroup(i)).brandName);
            this.activity.filterGroup.clearCheck();
            this.activity.hideAllFilters();
            SearchListActivity.access$3900(this.activity, "brand", str + "-" + ((Brand) this.activity.categoryExpandAdapter.getGroup(i)).brandName);
            SearchListActivity.access$5500(this.activity);
        }
        // Returning true for every group, leaf or not, consumes the click, so the list never
        // toggles expansion on its own and groups with children stay as expandAllGroups left them.
        return true;
    }
}
