package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A user in a comment: the sender, or the user it answers.
 */
public class ReplyTarget {
	@SerializedName("uid") public String userId = "0";
	@SerializedName("nickname") public String nickname;
	@SerializedName("avatar") public String avatarUrl;
}
