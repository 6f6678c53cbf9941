/*
 * Reply with a status code and the info for one group user.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class GroupUserResponse {
	@JsonField(name = "code")
	public int code;

	@JsonField(name = "data")
	public GroupUserInfo data;
}
