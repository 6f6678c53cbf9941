/*
 * Dispatches taps in the user center list. Header rows go to the login view, rows past the adapter
 * go to the contact info view, and adapter rows go to the ActivityLauncher they hold, behind a
 * login check.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.ListenerRegistry;
import com.valnorix.meimiao.utils.UserSession;

final class UserCenterItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	UserCenterItemClickListener(UserCenterFragment usercenterfragment)
	{
		fragment = usercenterfragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		int headerCount = fragment.listView.getHeaderViewsCount();
		// With headers, positions are shifted. For one header and five items, position 0 becomes
		// -1 and goes to the login view, 1 to 5 become items 0 to 4, and 6 goes to the contact
		// info view. Without headers no range check is made.
		if(headerCount > 0)
		{
			// positions before the adapter items belong to the header, positions after them to the footer
			i -= headerCount;
			if(i < 0)
			{
				fragment.loginView.onClick(view);
				return;
			}
			if(i > fragment.adapter.getCount() - 1)
			{
				fragment.contactInfoView.onClick(view);
				return;
			}
		}
		ActivityLauncher item;
		if(fragment.adapter != null)
			item = fragment.adapter.getItem(i);
		else
			item = null;
		if(item != null && (item instanceof ActivityLauncher))
		{
			ActivityLauncher activitylauncher = item;
			// Login is required only for enabled launchers; a disabled one starts its intent even
			// for a logged-out user.
			boolean showLogin = false;
			if(activitylauncher.isEnabled())
			{
				UserSession.getInstance();
				showLogin = !UserSession.isLoggedIn();
			}
			if(showLogin)
			{
				UserSession.getInstance();
				UserSession.startLoginActivity(view.getContext());
			} else
			{
				Intent intent = activitylauncher.getIntent();
				if(intent != null)
					fragment.startActivity(intent);
			}
			// The user info listener is removed after either branch, whether login or the
			// launcher's intent was started.
			if(activitylauncher instanceof ListenerRegistry)
				((ListenerRegistry)activitylauncher).removeListener(fragment.userInfoListener);
		}
	}

	final UserCenterFragment fragment;
}
