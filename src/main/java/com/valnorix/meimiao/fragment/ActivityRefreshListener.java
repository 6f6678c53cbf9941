/*
 * On a city change, reloads the activity list by calling startLoading with true, where the
 * load-more path passes false.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.CityListener;

final class ActivityRefreshListener
	implements CityListener
{

	ActivityRefreshListener(ActivityListFrament activitylistframent)
	{
		fragment = activitylistframent;
	}

	@Override
	public final void onCityChanged()
	{
		ActivityListFrament.startLoading(fragment, true);
	}

	final ActivityListFrament fragment;
}
