/*
 * Handles the reply to the business-area city-list request for a GeolocationManager. Errors and
 * empty bodies are only logged, while a parsed response with code 0 and non-null data replaces the
 * manager's businessCities.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.CityListResponse;

final class CityListCallback extends ResponseCallback {
  final GeolocationManager owner;

  CityListCallback(GeolocationManager manager) {
    super();
    this.owner = manager;
  }

  @Override
  public final void onException(ApiException e) {
    DebugLogger.error("Geolocation-getBusCityList-onException:" + e.getMessage());
  }

  @Override
  public final void onComplete(String pageContent) {
    DebugLogger.info("business_area/business_area_get_city_list" + pageContent);
    if (!TextUtils.isEmpty(pageContent)) {
      CityListResponse response =
        new JsonParser().fromJson(pageContent, CityListResponse.class);
      // Any other code, a null parse result or missing data leaves the cities already stored
      // untouched.
      if (response != null && response.code == 0 && response.data != null) {
    	  
        owner.businessCities = response.data;
      }
    } else {
      DebugLogger.error("Geolocation-getBusCityList-onComplete: response is empty");
    }
  }
}
