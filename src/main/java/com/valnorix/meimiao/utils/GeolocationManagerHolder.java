/*
 * Holds the GeolocationManager singleton, created on the first getInstance call.
 */
package com.valnorix.meimiao.utils;

final class GeolocationManagerHolder {
	
	static GeolocationManager instance;
	
}
