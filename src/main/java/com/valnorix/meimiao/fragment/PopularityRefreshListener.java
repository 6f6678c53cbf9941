/*
 * Reloads the popularity list whenever the city changes by calling loadData(true), where the
 * load-more path uses false.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.CityListener;

final class PopularityRefreshListener
	implements CityListener
{

	PopularityRefreshListener(PopularityListFrament popularitylistframent)
	{
		fragment = popularitylistframent;
	}

	@Override
	public final void onCityChanged()
	{
		fragment.loadData(true);
	}

	final PopularityListFrament fragment;
}
