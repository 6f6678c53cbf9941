package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/** A review of goods in a list: who wrote it, its text and pictures, and its stars. */
public final class RelatedShow {
	@SerializedName("show_id") public String showId;
	@SerializedName("user") public SimpleUser user;
	@SerializedName("show") public Text show;
	@SerializedName("pictures") public List<Picture> pictures;
	/** Stars given, 1 to 5. */
	@SerializedName("score") public float score;
	/** Seconds since the epoch. */
	@SerializedName("create_time") public long createTime;

	/** The words of a review: the goods' title, a tag of its stars, and what the buyer wrote. */
	public static final class Text {
		@SerializedName("title") public String title;
		@SerializedName("tag") public String tag;
		@SerializedName("content") public String content;
	}
}
