/*
 * Reply envelope for the city list: status code, message text and cities.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public List<CityInfo> data;
}
