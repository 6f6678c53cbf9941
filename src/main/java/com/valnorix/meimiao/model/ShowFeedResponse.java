package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 拇指秀
 */
public class ShowFeedResponse {
	/**
	 * 返回码
	*/
	@SerializedName("code")
	public int code;
	/**
	 * 提示消息
	*/
	@SerializedName("message")
	public String message;
	/**
	 * 拇指秀事件流
	*/
	@SerializedName("data")
	public	ShowFeed	data;
}
