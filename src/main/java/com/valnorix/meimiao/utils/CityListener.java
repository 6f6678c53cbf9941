/*
 * Called by CityManager through the main looper after setCity changes the city name.
 */
package com.valnorix.meimiao.utils;

/**
 * 城市更新监听
 */
public interface CityListener {

	public void onCityChanged();
	
}
