/*
 * Plain reply of a numeric code and a message, read by Gson.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class StatusResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 操作相关文本消息
	 */
	@SerializedName("message")
	public String message;
}
