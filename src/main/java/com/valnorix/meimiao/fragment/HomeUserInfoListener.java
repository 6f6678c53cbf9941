/*
 * On a city change, shows the new city's name in the home title, leaving the title untouched when
 * the view is missing or the name is empty.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.City;
import com.valnorix.meimiao.utils.CityListener;

final class HomeUserInfoListener implements CityListener {

	final HomeFragment homeFragment;

	HomeUserInfoListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onCityChanged(City city) {
		if (this.homeFragment.titleView != null && !TextUtils.isEmpty(city.cityName)) {
			this.homeFragment.titleView.setText(city.cityName);
		}
	}
}
