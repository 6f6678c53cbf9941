package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 共通的字符串消息返回包
 */
public class StringResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 内容字符串
	 */
	@SerializedName("data")
	public String data;
}
