/*
 * Follow reply: a code, a message that defaults to empty, and the follow state under data.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public class FollowResponse {
	@SerializedName("code")
	public int		code;
	@SerializedName("message")
	public String	message	= "";
	@SerializedName("data")
	public FollowInfo	data;
}
