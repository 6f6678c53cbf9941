/*
 * Click listener that makes a view act as the back button of UserShowListActivity by calling its
 * onBackPressed.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UserListBackClickListener implements android.view.View.OnClickListener
{
	UserListBackClickListener(UserShowListActivity userShowListActivity)
	{
		activity = userShowListActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onBackPressed();
	}
	
	final UserShowListActivity activity;
}
