package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A comment on a show: its sender, the user it answers, when (seconds) and what.
 */
public class Comment {
	@SerializedName("comment_id") public String id;
	@SerializedName("sender") public ReplyTarget user;
	@SerializedName("receiver") public ReplyTarget replyTo;
	@SerializedName("ctime") public long createTime;
	@SerializedName("content") public String content;
}
