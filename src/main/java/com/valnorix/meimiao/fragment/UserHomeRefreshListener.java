/*
 * Ignores the index it receives; on every callback it resets the user home fragment, then loads a
 * page.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.imagezoom.IndexCallback;

final class UserHomeRefreshListener
	implements IndexCallback
{

	UserHomeRefreshListener(UserHomeFragment userhomefragment)
	{
		fragment = userhomefragment;
	}

	@Override
	public final void onIndex(int i)
	{
		fragment.reset();
		fragment.loadPage();
	}

	final UserHomeFragment fragment;
}
