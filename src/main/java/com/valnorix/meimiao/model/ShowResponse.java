/*
 * Reply with a code and one page of shows under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class ShowResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 分页信息
	 */
	@SerializedName("data")
	public ShowPage data;
}
