/*
 * Adds the review under data to the fields SimpleResponse already maps.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** A review (show/Order_show_get_by_id). */
public final class ReviewResponse extends SimpleResponse {
	@SerializedName("data") public ReviewDetail data;
}
