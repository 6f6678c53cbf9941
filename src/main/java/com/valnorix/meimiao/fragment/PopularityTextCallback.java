/*
 * Writes the address from each geolocation update into the popularity list's header text. A null
 * update is ignored, which leaves the previous text in place.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.GeolocationInfo;
import com.valnorix.meimiao.utils.GeolocationListener;

final class PopularityTextCallback
	implements GeolocationListener
{

	PopularityTextCallback(PopularityListFrament popularitylistframent)
	{
		fragment = popularitylistframent;
	}

	@Override
	public final void onGeolocationChanged(GeolocationInfo geolocationinfo)
	{
		if(geolocationinfo != null)
			fragment.headerText.setText(geolocationinfo.address);
	}

	final PopularityListFrament fragment;
}
