/*
 * Friends data of a reply: an unread_time string plus the contacts and new_friends lists of user
 * entries.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

public final class FriendsData {
	@SerializedName("unread_time") public String unreadTime;
	@SerializedName("contacts") public List<UserInfo> contacts;
	@SerializedName("new_friends") public List<UserInfo> newFriends;
}
