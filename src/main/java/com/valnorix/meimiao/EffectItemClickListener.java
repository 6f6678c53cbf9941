/*
 * Handles a tap on a top-level row of the effect filter, which is held in the brand-named
 * adapters. A row without a sublist is applied at once under the key "effect"; a row with one
 * fills brandSubAdapter and shows brandSubList, leaving the choice to EffectChildClickListener.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.Category;

final class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    EffectItemClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Stores the index times 1000 with a zero sub part, e.g. i = 2 gives 2000, which
        // EffectChildClickListener decodes with / 1000.
        this.activity.brandPosition = i * 1000;
        this.activity.brandAdapter.setSelectedPosition(i);
        // Unhighlights the sub-list because no sub-row of the new parent has been picked yet.
        this.activity.brandSubAdapter.setSelectedPosition(-1);
        if (((Category) this.activity.brandAdapter.getItem(i)).list == null || ((Category) this.activity.brandAdapter.getItem(i)).list.size() <= 0) {
            this.activity.brandRadio.setText(((Category) this.activity.brandAdapter.getItem(i)).categoryName);
            this.activity.filterGroup.clearCheck();
            this.activity.hideAllFilters();
            SearchListActivity.access$3900(this.activity, "effect", ((Category) this.activity.brandAdapter.getItem(i)).categoryName);
            SearchListActivity.access$5500(this.activity);
            return;
        }
        this.activity.brandSubAdapter.setData(((Category) this.activity.brandAdapter.getItem(i)).list);
        this.activity.brandSubAdapter.notifyDataSetChanged();
        this.activity.brandSubList.setVisibility(0);
    }
}
