/*
 * Sender or receiver of a Message: id, nickname, avatar, level and type, read by Gson from short
 * keys such as uid.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class MessageUser {
	/**
	 * 用户ID
	 */
	@SerializedName("uid")
	public String userId;
	/**
	 * 用户昵称
	 */
	@SerializedName("nickname")
	public String nickname;
	/**
	 * 用户头像
	 */
	@SerializedName("avatar")
	public String avatar;
	/**
	 * 用户等级
	 */
	@SerializedName("level")
	public int level;
	/**
	 * 用户身份
	 */
	@SerializedName("type")
	public int type;
}
