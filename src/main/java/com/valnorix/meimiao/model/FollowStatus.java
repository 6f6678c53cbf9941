/*
 * Follow state given as an integer flag under the key is_follow.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class FollowStatus {
	@JsonField(name = "is_follow")
	public int isFollow;
}
