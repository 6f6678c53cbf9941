package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * One point of the map: a BA (id), the picture its marker shows, its category and whether the
 * viewer follows the BA (marked 1).
 */
public class MapPoi {
	@SerializedName("id") public String id;
	@SerializedName("image") public ImageInfo image;
	@SerializedName("category") public int category;
	@SerializedName("marked") public int marked;
}
