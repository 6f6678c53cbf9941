/*
 * Single order reply with a code and the order under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 订单
 */
public class OrderResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
    @SerializedName("data")
    public Order data;
}
