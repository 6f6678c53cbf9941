package com.valnorix.meimiao.feature.home;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * The map stopped moving: when the zoom level changed or the centre moved more than a quarter of
 * the screen, the points of the new box load.
 */
final class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    final MapFragment fragment;

    MapStatusChangeListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (MapFragment.isZoomChanged(fragment) || MapFragment.isCenterMovedFar(fragment)) {
            fragment.lastZoom = (int) status.zoom;
            fragment.defaultCenter = status.target;
            MapFragment.logMapBounds(fragment);
            MapFragment.loadPois(fragment, PoiLoadListener.category(fragment));
        }
    }
}
