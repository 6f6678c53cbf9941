package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.model.City;
import com.valnorix.meimiao.utils.CityListener;

final class ActivityListUpdateListener implements CityListener {

	final ActivityListFrament activityListFragment;

	ActivityListUpdateListener(ActivityListFrament activityListFragment) {
		this.activityListFragment = activityListFragment;
	}

	@Override
	public final void onCityChanged(City city) {
		// Any city change reloads the activity list with loadList(true), even for the same city.
		this.activityListFragment.loadList(true);
	}
}
