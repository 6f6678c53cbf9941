/*
 * Goods list reply with a code, a message, and a timestamp string kept beside the list.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public class TimedListResponse {
	@SerializedName("code")
	public int code;
	@SerializedName("message")
	public String message;
	@SerializedName("timestamp")
	public String timestamp;
	@SerializedName("data")
	public List<GoodsInfo> data;
}
