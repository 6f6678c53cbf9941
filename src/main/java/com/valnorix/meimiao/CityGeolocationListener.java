/*
 * Shows the located city's code in CityActivity's locationText whenever a geolocation update
 * arrives; a null update is ignored and leaves the text unchanged.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

final class CityGeolocationListener implements GeolocationListener {
	final CityActivity activity;

	CityGeolocationListener(CityActivity cityActivity) {
		this.activity = cityActivity;
	}

	@Override
	public final void onGeolocationChanged(GeolocationInfo geolocationInfo) {
        if (geolocationInfo != null) {
        	this.activity.locationText.setText(geolocationInfo.cityCode);
        }
	}
}
