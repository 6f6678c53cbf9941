/*
 * Reply envelope for banners: a status code and the banner list.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {
	@SerializedName("code") public int code;
	@SerializedName("data") public List<Banner> data;
}
