/*
 * Reply whose code arrives as a string rather than an int.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 服务器返回码
 */
public class StringCodeResponse {
	@SerializedName("code")
	public String  code;
}
