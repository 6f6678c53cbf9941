package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** A picture of a review with what the buyer wrote under it. */
public final class ReviewAttr {
	@SerializedName("image") public ImageInfo image;
	@SerializedName("text") public String text;
}
