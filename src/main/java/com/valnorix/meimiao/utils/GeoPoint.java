/*
 * Mutable latitude and longitude pair, carried in GeolocationInfo and stored with it as
 * preferences JSON by GeolocationManager.
 */
package com.valnorix.meimiao.utils;

import java.io.Serializable;

public final class GeoPoint implements Serializable {

	public double latitude;
	public double longitude;
	
	public GeoPoint() {}
	
	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
}
