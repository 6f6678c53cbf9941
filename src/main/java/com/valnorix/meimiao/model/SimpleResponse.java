package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 共通的消息包
 */
public class SimpleResponse {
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
