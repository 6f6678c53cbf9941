/*
 * Click listener that closes UpdateUserInfoActivity by calling finish, with no other check or save
 * first.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UserInfoFinishClickListener implements View.OnClickListener
{
	UserInfoFinishClickListener(UpdateUserInfoActivity userInfoActivity)
	{
		activity = userInfoActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
	
	final UpdateUserInfoActivity activity;
}
