package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

/**
 * A location came: the service list takes its place and city and loads its first page.
 */
final class ServiceLocationListener implements GeolocationListener {
    final ServiceShopListFrament fragment;

    ServiceLocationListener(ServiceShopListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationChanged(GeolocationInfo geolocation) {
        if (geolocation.point != null) {
            fragment.latitude = geolocation.point.latitude;
            fragment.longitude = geolocation.point.longitude;
        }
        // GeolocationInfo.cityName holds the located city's id; without one, the chosen city.
        fragment.cityId = TextUtils.isEmpty(geolocation.cityName)
                ? CityManager.getInstance().getCityCode() : geolocation.cityName;
        if (!TextUtils.isEmpty(geolocation.cityCode) && fragment.locationText != null) {
            fragment.locationText.setText(geolocation.cityCode);
        }
        fragment.dismissLoadingDialog();
        ServiceShopListFrament.requestList(fragment, true);
    }
}
