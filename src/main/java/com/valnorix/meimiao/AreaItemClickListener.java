/*
 * Handles a tap on a top-level area row of SearchListActivity's area filter. A row without
 * sub-areas is applied at once: its name goes on the area radio, the filter bar is unchecked and
 * its panels hidden, then "area" and the name go to access$3900 and access$5500 runs. A row with
 * sub-areas instead fills and shows the sub-list, leaving the final choice to a second tap.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.BusinessArea;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    AreaItemClickListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only the top-level index is stored, scaled by 1000 with a zero lower part; e.g. the
        // third row, i = 2, gives 2000.
        this.activity.areaPosition = i * 1000;
        this.activity.areaAdapter.setSelectedPosition(i);
        // Clears the sub-list highlight, since a sub-row picked under the previous parent does not
        // belong to the newly tapped one.
        this.activity.areaSubAdapter.setSelectedPosition(-1);
        if (((BusinessArea) this.activity.areaAdapter.getItem(i)).list == null || ((BusinessArea) this.activity.areaAdapter.getItem(i)).list.size() <= 0) {
            this.activity.areaRadio.setText(((BusinessArea) this.activity.areaAdapter.getItem(i)).areaName);
            this.activity.filterGroup.clearCheck();
            this.activity.hideAllFilters();
            SearchListActivity.access$3900(this.activity, "area", ((BusinessArea) this.activity.areaAdapter.getItem(i)).areaName);
            SearchListActivity.access$5500(this.activity);
            return;
        }
        this.activity.areaSubAdapter.setData(((BusinessArea) this.activity.areaAdapter.getItem(i)).list);
        this.activity.areaSubAdapter.notifyDataSetChanged();
        this.activity.areaSubList.setVisibility(0);
    }
}
