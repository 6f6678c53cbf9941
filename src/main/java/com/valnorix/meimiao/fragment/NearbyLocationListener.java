/*
 * Feeds each location fix into the nearby BA list and then requests its first page.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

/**
 * A location came: the nearby list takes it and loads its first page.
 */
final class NearbyLocationListener implements GeolocationListener {
    final NearbyBaFragment fragment;

    NearbyLocationListener(NearbyBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationChanged(GeolocationInfo geolocation) {
        // A fix without a point keeps the previous latitude and longitude, and the first page is
        // still requested with them.
        if (geolocation.point != null) {
            fragment.latitude = geolocation.point.latitude;
            fragment.longitude = geolocation.point.longitude;
        }
        NearbyBaFragment.requestData(fragment, true);
    }
}
