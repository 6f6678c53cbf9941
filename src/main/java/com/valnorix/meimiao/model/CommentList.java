package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a show's comments (ts: where the next page starts, 0 when there is none).
 */
public class CommentList {
	@SerializedName("ts") public long ts;
	@SerializedName("count") public int count;
	@SerializedName("body") public List<Comment> comments;
}
