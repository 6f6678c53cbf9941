package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * One message; createTime is a long, while the timestamps in MessageList are ints.
 */
public final class Message {
	/**
	 * The comment's id (comments of a show only).
	 */
	@SerializedName("comment_id")
	public String commentId;
	/**
	 * 发送方
	 */
	@SerializedName("sender")
	public MessageUser sender;
	/**
	 * 接受方
	 */
	@SerializedName("receiver")
	public MessageUser receiver;
	/**
	 * 消息时间
	 */
	@SerializedName("ctime")
	public long createTime;
	/**
	 * 消息正文
	 */
	@SerializedName("content")
	public String content;
	/**
	 * 关联拇指秀
	 */
	@SerializedName("show")
	public ShowSummary show;
	/**
	 * 消息类型
	 */
	@SerializedName("type")
	public int type;
}
