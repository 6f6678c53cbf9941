/*
 * Handles the reply to GeolocationManager's city list request. When the JSON parses to a response
 * with code 0 and non-null data, it stores that list as businessCities, which onLocationResult
 * searches by city name. Errors, empty replies and other codes are only logged or ignored, so the
 * previous list stays.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.CityListResponse;

final class BusCityListCallback extends ResultCallback {

	final GeolocationManager owner;
	
	BusCityListCallback(GeolocationManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onException(ApiException e) {
		Logger.error("Geolocation-getBusCityList-onException:" + e.getMessage());
	}
	
	@Override
	public final void onComplete(String result) {
		Logger.d("business_area/business_area_get_city_list" + result);
		if (!TextUtils.isEmpty(result)) {
			CityListResponse response = new Gson().fromJsonWithNoException(
					result, CityListResponse.class);
			if (response != null && response.code == 0 && response.data != null) {
				owner.businessCities = response.data;
			}
		} else {
			Logger.error("Geolocation-getBusCityList-onComplete: response is empty");
		}
	}
	
}
