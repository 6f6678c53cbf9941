package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.CityListener;

final class ActivityListUpdateListener implements CityListener {

	final ActivityListFrament activityListFragment;

	ActivityListUpdateListener(ActivityListFrament activityListFragment) {
		this.activityListFragment = activityListFragment;
	}

	@Override
	public final void onCityChanged() {
		// Any city change reloads the activity list from the first page, even for the same city.
		ActivityListFrament.startLoading(this.activityListFragment, true);
	}
}
