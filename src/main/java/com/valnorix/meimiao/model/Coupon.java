package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A coupon of the user: so much off an order of at least condition at one shop, until expire_time.
 */
public final class Coupon {
	/** Usable. */
	public static final int STATUS_UNUSED = 0;
	public static final int STATUS_USED = 1;
	public static final int STATUS_EXPIRED = 2;

	@SerializedName("coupon_id") public String id;
	@SerializedName("title") public String title;
	/** Yuan off, e.g. "10.00". */
	@SerializedName("value") public String value;
	/** The least order total it takes, e.g. "100.00"; "0.00" for any. */
	@SerializedName("condition") public String condition;
	/** Seconds since the epoch. */
	@SerializedName("expire_time") public long expireTime;
	@SerializedName("status") public int status;
	@SerializedName("shop_id") public String shopId;
	@SerializedName("shop_name") public String shopName;
}
