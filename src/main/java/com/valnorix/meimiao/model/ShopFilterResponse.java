package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * The answer of the filter request.
 */
public class ShopFilterResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public ShopFilterData data;
}
