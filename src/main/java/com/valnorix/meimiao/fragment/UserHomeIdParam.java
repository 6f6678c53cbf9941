/*
 * Request parameter "user_id" that reads the fragment's userId each time getValue is called, not
 * at construction.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class UserHomeIdParam
	implements NameValuePair
{

	UserHomeIdParam(UserHomeFragment userhomefragment)
	{
		fragment = userhomefragment;
	}

	@Override
	public final String getName()
	{
		return "user_id";
	}

	@Override
	public final String getValue()
	{
		return fragment.userId;
	}

	final UserHomeFragment fragment;
}
