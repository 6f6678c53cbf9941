/*
 * Request parameter "user_id" read from the "user_id" string in the given arguments bundle on each
 * getValue call, so a missing key yields null. The stored fragment reference is not read here.
 */
package com.valnorix.meimiao.fragment;

import android.os.Bundle;

import org.apache.http.NameValuePair;

final class UserShowListIdParam
	implements NameValuePair
{

	UserShowListIdParam(UserShowListFragment usershowlistfragment, Bundle bundle)
	{
		fragment = usershowlistfragment;
		args = bundle;
	}

	@Override
	public final String getName()
	{
		return "user_id";
	}

	@Override
	public final String getValue()
	{
		return args.getString("user_id");
	}

	final Bundle args;
	final UserShowListFragment fragment;
}
