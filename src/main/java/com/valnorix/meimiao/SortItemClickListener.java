/*
 * Applies a tapped sort option at once, since sort options have no sub-level: it highlights the
 * row, puts the option's name on the sort radio, hides the filter panels and passes "sort" with
 * the option's sortId, not its name, to access$3900 before running access$5500.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.SortOption;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    SortItemClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Scaled by 1000 like the other pickers' top-level positions, e.g. i = 1 gives 1000.
        this.activity.sortPosition = i * 1000;
        this.activity.sortAdapter.setSelectedPosition(i);
        this.activity.sortRadio.setText(((SortOption) this.activity.sortAdapter.getItem(i)).sortName);
        this.activity.filterGroup.clearCheck();
        this.activity.hideAllFilters();
        SearchListActivity.access$3900(this.activity, "sort", ((SortOption) this.activity.sortAdapter.getItem(i)).sortId);
        SearchListActivity.access$5500(this.activity);
    }
}
