package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * The points that stand at one place (a shop), shown as one marker.
 */
public class MapPoiGroup {
	@SerializedName("latitude") public double latitude;
	@SerializedName("longitude") public double longitude;
	@SerializedName("pois") public List<MapPoi> pois;
}
