/*
 * Applies a tapped second-level child of the brand expandable list as the brand filter. It
 * rebuilds categoryPosition around the top-level index already stored, labels the radio with the
 * child's name alone, and passes "brand" with a "parent-child" name pair to access$3900 before
 * running access$5500.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.ExpandableListView;

import com.valnorix.meimiao.model.Brand;

final class BrandChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchListActivity activity;

    BrandChildClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        // The parent name is read before categoryPosition is rewritten, while its top-level part
        // still names the row chosen in BrandItemClickListener.
        String str = ((Brand) this.activity.categoryAdapter.getItem(this.activity.categoryPosition / 100000)).brandName;
        // Position is encoded as top-level index * 100000 + group * 1000 + child.
        this.activity.categoryPosition = (this.activity.categoryPosition / 100000) * 100000;
        this.activity.categoryPosition += i * 1000;
        // E.g. stored 300000, group 1 and child 2 give 301002; the group must stay below 100 and
        // the child below 1000 or the fields overlap.
        this.activity.categoryPosition += i2;
        this.activity.categoryRadio.setText(((Brand) this.activity.categoryExpandAdapter.getChild(i, i2)).brandName);
        this.activity.filterGroup.clearCheck();
        this.activity.hideAllFilters();
        SearchListActivity.access$3900(this.activity, "brand", str + "-" + ((Brand) this.activity.categoryExpandAdapter.getChild(i, i2)).brandName);
        SearchListActivity.access$5500(this.activity);
        return true;
    }
}
