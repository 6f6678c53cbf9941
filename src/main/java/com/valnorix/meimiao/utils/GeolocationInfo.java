/*
 * Plain copy of GeolocationManager's location state, handed to listeners and saved as JSON under
 * meimiao_geolocation.
 */
package com.valnorix.meimiao.utils;

import java.io.Serializable;

/**
 * 位置信息
 * 
 */
public class GeolocationInfo implements Serializable {

	//地址信息
	public String cityCode;
	public String cityName;
	public String address;
	public GeoPoint point;
	
	//上次更新时间
	public long updateTime;
	
}
