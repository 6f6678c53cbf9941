package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** Whether an order is paid (order/OrderCheckPay). */
public final class PayStatusResponse extends SimpleResponse {
	@SerializedName("data") public PayStatus data;

	public static final class PayStatus {
		@SerializedName("order_id") public String orderId;
		/** 1 paid, 0 not yet. */
		@SerializedName("paid") public int paid;
	}
}
