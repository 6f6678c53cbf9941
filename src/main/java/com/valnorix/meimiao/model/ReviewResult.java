package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** A page of reviews (show/Order_show_list). */
public final class ReviewResult extends SimpleResponse {
	@SerializedName("data") public RelatedShowList data;
}
