/*
 * Brief reference to a show: its id comes from sid and its image from simg.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ShowSummary {
	/**
	 * 拇指秀ID
	 */
	@SerializedName("sid")
	public String showId;
	@SerializedName("simg")
	public String showImage;
}
