/*
 * Receives each LocationResult the location listener builds.
 */
package com.valnorix.meimiao.model;

public interface LocationCallback {
	public void onLocationResult(LocationResult result);
}
