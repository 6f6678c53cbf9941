/*
 * Click listener that calls UpdateUserInfoActivity.startCameraForHeader on each click of its view.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener
{
	UserInfoClickListener(UpdateUserInfoActivity userInfoActivity)
	{
		activity = userInfoActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.startCameraForHeader();
	}
	
	final UpdateUserInfoActivity activity;
}
