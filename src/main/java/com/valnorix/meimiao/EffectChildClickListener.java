/*
 * Applies a tapped sub-row of the effect filter, naming it as a "parent-child" pair taken from
 * brandAdapter and brandSubAdapter, then runs the same filter calls as the other pickers.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.Category;

final class EffectChildClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    EffectChildClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The parent index is decoded from brandPosition / 1000 before the position is rewritten.
        String str = ((Category) this.activity.brandAdapter.getItem(this.activity.brandPosition / 1000)).categoryName;
        this.activity.brandPosition = (this.activity.brandPosition / 1000) * 1000;
        // E.g. parent 2 (2000) and sub-row 5 give 2005; sub-row indices of 1000 or more would
        // spill into the parent part.
        this.activity.brandPosition += i;
        this.activity.brandRadio.setText(((Category) this.activity.brandSubAdapter.getItem(i)).categoryName);
        this.activity.filterGroup.clearCheck();
        this.activity.hideAllFilters();
        SearchListActivity.access$3900(this.activity, "effect", str + "-" + ((Category) this.activity.brandSubAdapter.getItem(i)).categoryName);
        SearchListActivity.access$5500(this.activity);
    }
}
