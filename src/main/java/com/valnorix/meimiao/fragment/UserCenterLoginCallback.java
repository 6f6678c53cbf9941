/*
 * Refreshes the user center list on every state change; the flag is ignored, so both true and
 * false trigger refreshList.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.model.StateListener;

final class UserCenterLoginCallback
	implements StateListener
{

	UserCenterLoginCallback(UserCenterFragment usercenterfragment)
	{
		fragment = usercenterfragment;
	}

	@Override
	public final void onStateChanged(boolean flag)
	{
		fragment.refreshList();
	}

	final UserCenterFragment fragment;
}
