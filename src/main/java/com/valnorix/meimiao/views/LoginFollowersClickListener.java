/*
 * Opens the contact list with type 1 for the session's own user id, read from UserSession on each
 * click, so it reflects a login made after the view was built.
 */
package com.valnorix.meimiao.views;

import android.view.View;

import com.valnorix.meimiao.utils.ContactNavigator;
import com.valnorix.meimiao.utils.UserSession;

final class LoginFollowersClickListener implements View.OnClickListener {

	final UserLoginView view;

	LoginFollowersClickListener(UserLoginView infoView) {
		this.view = infoView;
	}

	@Override
	public final void onClick(View v) {
		ContactNavigator.startContactList(v.getContext(), 1,
				UserSession.getInstance().getUserId());
	}

}
