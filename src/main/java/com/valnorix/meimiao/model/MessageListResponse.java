/*
 * Reply that carries a MessageList under data, with a numeric code and message text.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class MessageListResponse {
	@SerializedName("code")
	public int code;
	@SerializedName("message")
	public String message;
	@SerializedName("data")
	public MessageList data;
}
