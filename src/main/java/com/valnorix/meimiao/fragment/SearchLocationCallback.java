/*
 * When a location result arrives, it shows the address, stores the coordinates on the search
 * fragment, then resets and reloads the results; a null result leaves everything unchanged.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.GeoLocationInfo;
import com.valnorix.meimiao.utils.LocationListener;

final class SearchLocationCallback implements LocationListener {

	final SearchListFragment f;

	SearchLocationCallback(SearchListFragment f) {
		this.f = f;
	}

	@Override
	public final void onLocationChanged(GeoLocationInfo result) {
		if (result != null) {
			f.addressView.setText(result.address);
			final double lat = result.position.longitude;
			final double lon = result.position.latitude;
			f.longitude = lat;
			f.latitude = lon;
			f.reset();
			f.loadData();
		}
	}
}
