package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * The discovery header: the carousel's banners and the left and right pictures with their links.
 */
public class DiscoverData {
	@SerializedName("banners") public List<Banner> banners;
	@SerializedName("left") public Picture left;
	@SerializedName("right") public Picture right;

	public static class Picture {
		@SerializedName("image") public ImageInfo image;
		@SerializedName("link") public String link;
	}
}
