package com.valnorix.meimiao.feature.order;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;
/** Where the user is: kept for the rating, and shown on its location row. */
final class RatingLocationListener implements GeolocationListener {
	final RatingActivity activity;

	RatingLocationListener(RatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeolocationChanged(GeolocationInfo info) {
		if (info == null) {
			return;
		}
		if (info.point != null) {
			activity.latitude = info.point.latitude;
			activity.longitude = info.point.longitude;
		}
		activity.locationText.setText(TextUtils.isEmpty(info.address) ? info.cityName : info.address);
	}
}
