/*
 * Receives location updates for the map. On the first usable fix while firstLoad is set, it moves
 * the map there and clears the flag, so later fixes leave the map where the user put it.
 */
package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

/**
 * The map's location updates: the first one centres the map on the user.
 */
final class RefreshListener implements GeolocationListener {
    final MapFragment fragment;

    RefreshListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationChanged(GeolocationInfo geolocation) {
        // A null fix, a fix without a point, or a map not yet created is ignored, and the flag
        // stays set for the next fix.
        if (fragment.firstLoad && fragment.baiduMap != null && geolocation != null && geolocation.point != null) {
            MapFragment.moveMapTo(fragment, geolocation.point);
            MapFragment.clearFirstLoad(fragment);
        }
    }
}
