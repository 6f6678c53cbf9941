package com.valnorix.meimiao.service;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

/**
 * Hears the location scans the service asks for: the move is logged, then the new point is kept
 * as the service's current location.
 */
final class ServiceLocationListener implements GeolocationListener {
    final ConnectionService service;

    ServiceLocationListener(ConnectionService svc) {
        this.service = svc;
    }

    @Override
    public final void onGeolocationChanged(GeolocationInfo geolocation) {
        if (geolocation != null && geolocation.point != null) {
            this.service.logLocationChange(geolocation);
            this.service.currentLocation = geolocation.point;
        }
    }
}
