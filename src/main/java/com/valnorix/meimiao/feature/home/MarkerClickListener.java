/*
 * Looks up the ids the fragment stored for the tapped marker, opens MapUserListActivity with them
 * joined into one user_ids extra, and logs a map_marker_click event.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.valnorix.meimiao.stat.StatisticsManager;

import java.util.List;

/**
 * A tapped marker opens the cards of the BAs it stands for.
 */
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapFragment fragment;

    MarkerClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<String> ids = fragment.markerItemIds.get(marker);
        if (ids == null || ids.isEmpty()) {
            // Returning false leaves a marker with no ids to the map's default handling.
            return false;
        }
        Intent intent = new Intent(fragment.getActivity(), MapUserListActivity.class);
        intent.putExtra("user_ids", MapFragment.joinIds(ids));
        fragment.startActivity(intent);
        StatisticsManager.getInstance().logEvent(fragment.getActivity(), "map_marker_click");
        // True tells the map the click was handled.
        return true;
    }
}
