/*
 * Holds the CityManager singleton that CityManager.getInstance creates on first use and returns.
 */
package com.valnorix.meimiao.utils;

final class CityManagerHolder {
	
	static CityManager instance;
	
}
