package com.valnorix.meimiao.feature.home;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.valnorix.meimiao.stat.StatisticsManager;

/**
 * A double tap on the map (which zooms it in) is counted.
 */
final class MapDoubleClickListener implements BaiduMap.OnMapDoubleClickListener {
    final MapFragment fragment;

    MapDoubleClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapDoubleClick(LatLng point) {
        StatisticsManager.getInstance().logEvent(fragment.getActivity(), "map_double_click");
    }
}
