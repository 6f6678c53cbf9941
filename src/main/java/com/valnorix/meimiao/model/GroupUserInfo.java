/*
 * Extends the user info with group data, a speciality and a show count kept as a string.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class GroupUserInfo extends UserInfo {
	@JsonField(name = "group_info")
	public IdData groupInfo;

	@JsonField(name = "speciality")
	public String speciality;

	@JsonField(name = "show_count")
	public String showCount;
}
