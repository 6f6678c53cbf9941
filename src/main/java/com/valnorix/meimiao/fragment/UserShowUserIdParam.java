/*
 * Supplies the user_id request parameter by reading the user_id string from the bundle given at
 * construction, looked up again on each getValue call.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;

import org.apache.http.NameValuePair;

final class UserShowUserIdParam implements NameValuePair {

	final UserShowListFragment f;
	final Bundle args;

	UserShowUserIdParam(UserShowListFragment f, Bundle args) {
		this.f = f;
		this.args = args;
	}

	@Override
	public final String getValue() {
		return args.getString("user_id");
	}

	@Override
	public final String getName() {
		return "user_id";
	}
}
