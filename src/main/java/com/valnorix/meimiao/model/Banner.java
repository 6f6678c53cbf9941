/*
 * One banner entry from the server: its sort key, links, banner id, title and image with pixel
 * size.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class Banner {
	@SerializedName("sort") public String sort;
	@SerializedName("url") public String url;
	@SerializedName("goto_url") public String gotoUrl;
	@SerializedName("banner_id") public String bannerId;
	@SerializedName("title") public String title;
	@SerializedName("image_url") public String imageUrl;
	@SerializedName("image_width") public int imageWidth;
	@SerializedName("image_height") public int imageHeight;
}
