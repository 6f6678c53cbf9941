package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {
	/**
	 * 操作响应码
	 */
	@SerializedName("code")
	public int code;
	/**
	 * 操作相关文本消息
	 */
	@SerializedName("message")
	public String message;
    /**
     * 用户数据包
     */
    @SerializedName("data")
    public List<UserInfo> data;
    /**
     * 用户卡片 (the card lists of the map and the VIP tab)
     */
    @SerializedName("users")
    public List<UserCard> users;
}
