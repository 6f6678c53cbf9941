package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 服务器返回的逻辑操作结果
 */
public class ResultCodeResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
}
