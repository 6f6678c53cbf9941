package com.valnorix.meimiao.feature.home;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * The map has its size: its status is remembered and its points load.
 */
final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final MapFragment fragment;

    MapLoadedCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        MapStatus status = fragment.baiduMap.getMapStatus();
        fragment.lastZoom = (int) status.zoom;
        fragment.defaultCenter = status.target;
        MapFragment.loadPois(fragment, PoiLoadListener.category(fragment));
    }
}
