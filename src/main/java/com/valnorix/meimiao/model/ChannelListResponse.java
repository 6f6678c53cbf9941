package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

/**
 * Response envelope: a numeric code plus the ChannelList payload found under "data".
 */
public class ChannelListResponse {

	public ChannelListResponse() {
		super();
	}

	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public ChannelList data;
}
