package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the map loads first: its quick entrances.
 */
public class MapInitResponse {
	@SerializedName("code") public int code;
	@SerializedName("data") public Data data;

	public static class Data {
		@SerializedName("categories") public List<CategoryEntry> categories;
	}
}
