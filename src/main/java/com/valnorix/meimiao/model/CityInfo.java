/*
 * One city from the server: its id and name.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class CityInfo {
	@SerializedName("city_id") public String cityId;
	@SerializedName("city_name") public String cityName;
}
