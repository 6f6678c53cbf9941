package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

/**
 * A user's VIP membership: status 1 is a member until expireTime.
 */
public class MembershipInfo {
	@SerializedName("status") public int status;
	@SerializedName("expire_time") public String expireTime;
}
