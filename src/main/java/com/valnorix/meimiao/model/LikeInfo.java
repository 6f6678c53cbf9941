/*
 * Like data: a count, an int flag for whether the current user liked it, and the users who liked
 * it.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/**
 * 赞信息
 */
public final class LikeInfo {
	/**
	 * 赞数量
	 */
	@SerializedName("count")
	public int count;

	/**
	 * 是否被当前用户赞过
	 */
	@SerializedName("is_like")
	public int isLike;

	@SerializedName("user_info")
	public List<UserInfo> userInfos;
}
