package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * Timestamps here are int, unlike Message.createTime; count is sent apart from the size of body.
 */
public final class MessageList {
	/**
	 * 列表时间戳
	 */
	@SerializedName("ts")
	public int timestamp;
	/**
	 * 已读时间戳
	 */
	@SerializedName("read_ts")
	public int readTimestamp;
	/**
	 * 未读时间戳
	 */
	@SerializedName("unread_ts")
	public int unreadTimestamp;
	/**
	 * 列表元素数量
	 */
	@SerializedName("count")
	public int count;
	/**
	 * 列表
	 */
	@SerializedName("body")
	public List<Message> body;
}
