package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/** The user's coupons, newest first. */
public final class CouponListResponse extends SimpleResponse {
	@SerializedName("data") public List<Coupon> data;
}
