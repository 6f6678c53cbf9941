package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * The answer of the discovery header request.
 */
public class DiscoverResponse {
	@SerializedName("code") public int code;
	@SerializedName("data") public DiscoverData data;
}
