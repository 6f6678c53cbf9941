/*
 * Click handler for publishing from the user center. It checks the login state at click time and
 * opens TwiterPublicNewActivity for a logged-in user, LoginActivity otherwise. Both intents use
 * the context given at construction and are started through the fragment.
 */
package com.valnorix.meimiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.TwiterPublicNewActivity;
import com.valnorix.meimiao.utils.UserSession;

final class UserCenterPublishClickListener
	implements android.view.View.OnClickListener
{

	UserCenterPublishClickListener(UserCenterFragment usercenterfragment, Context context1)
	{
		fragment = usercenterfragment;
		context = context1;
	}

	@Override
	public final void onClick(View view)
	{
		UserSession.getInstance();
		if(UserSession.isLoggedIn())
		{
			Intent intent = new Intent(context, TwiterPublicNewActivity.class);
			fragment.startActivity(intent);
			return;
		} else
		{
			Intent intent1 = new Intent(context, LoginActivity.class);
			fragment.startActivity(intent1);
			return;
		}
	}

	final Context context;
	final UserCenterFragment fragment;
}
