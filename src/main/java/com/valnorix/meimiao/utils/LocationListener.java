/*
 * Single-method callback that receives a GeolocationInfo describing a location update.
 */
package com.valnorix.meimiao.utils;

/**
 * Easy location listener
 *
 */
public interface LocationListener {
  
	void onLocationChanged(GeolocationInfo locationInfo);
}
