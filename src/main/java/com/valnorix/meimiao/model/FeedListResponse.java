package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the feed: messages to the user.
 */
public class FeedListResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public Data data;

	public static class Data {
		@SerializedName("items") public List<Message> items;
	}
}
