package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * 关注信息
 */
public final class FollowInfo {
	/**
	 * 是否被当前用户关注
	 */
	@SerializedName("is_follow")
	public int  isFollow;
}
