/*
 * Handles taps on the area grid by turning the adapter position into an item index with the header
 * cells removed. It then looks up the show id at that index, logs a "show_click" event tagged with
 * page, area and city code, and opens CommentActivity with the show id.
 */
package com.valnorix.meimiao.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.CityManager;

import java.util.Properties;

final class AreaListItemClickListener implements AdapterView.OnItemClickListener {
    final AreaListFragment fragment;

    AreaListItemClickListener(AreaListFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(11)
    @Override
    public final void onItemClick(AdapterView<?> av, View view, int position, long rowId) {
        // skip the header rows of the grid
        position = position - (fragment.gridView.getHeaderCount()) * fragment.gridView.getNumColumns();
        // With one header row in a two-column grid, the header takes positions 0 and 1. Tapping
        // position 3 gives 3 - 1*2 = 1, while taps on the header give negative values and do
        // nothing.
        if (position >= 0) {
            String showId = fragment.adapter.getTitle(position);
            Properties prop = new Properties();
            prop.put("pg", String.valueOf(fragment.pageIndex - 1));
            prop.put("area", fragment.areaId);
            prop.put("city", CityManager.getInstance().getCityCode());
            StatisticsManager.getInstance().logValueEvent(fragment.getActivity(),
                    "show_click", 0.0F, prop);
            Intent it = new Intent(fragment.getActivity(), CommentActivity.class);
            it.putExtra("show_id", showId);
            fragment.startActivity(it);
        }
    }
}
