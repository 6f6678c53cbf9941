package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/** A user as a review shows it: id, name and avatar. */
public final class SimpleUser {
	@SerializedName("user_id") public String id;
	@SerializedName("nickname") public String nickname;
	@SerializedName("avatar") public Picture avatar;
	/** 3 for an adviser. */
	@SerializedName("type") public int type;
}
