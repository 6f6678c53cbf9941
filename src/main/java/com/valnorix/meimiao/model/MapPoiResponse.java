package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the map's point request.
 */
public class MapPoiResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public List<MapPoiGroup> data;
}
