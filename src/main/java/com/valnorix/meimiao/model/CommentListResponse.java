package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * The answer of comment/comment_list read as a page of comments.
 */
public class CommentListResponse {
	@SerializedName("code") public int code;
	@SerializedName("message") public String message;
	@SerializedName("data") public CommentList data;
}
