/*
 * GeolocationManager calls this on the main looper with a fresh snapshot after each location
 * result.
 */
package com.valnorix.meimiao.utils;

public interface GeolocationListener {

	public void onGeolocationChanged(GeolocationInfo geolocation);
	
}
