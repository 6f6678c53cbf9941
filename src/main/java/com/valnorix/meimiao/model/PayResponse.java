/*
 * Reply that carries the payment parameters under data, with a code and a message.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class PayResponse {
	/**
	 * 响应码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 提示消息
	 */
	@SerializedName("message")
	public String message;
	/**
	 * 支付参数
	 */
	@SerializedName("data")
	public PayParams data;
}
