/*
 * Supplies the user home fragment's user id as the user_id request parameter, read from the
 * fragment on each getValue call.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class UserIdParam implements NameValuePair {

	final UserHomeFragment f;

	UserIdParam(UserHomeFragment f) {
		this.f = f;
	}

	@Override
	public final String getValue() {
		return f.userId;
	}

	@Override
	public final String getName() {
		return "user_id";
	}
}
