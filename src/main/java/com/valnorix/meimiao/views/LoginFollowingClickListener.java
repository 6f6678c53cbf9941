/*
 * Opens the contact list with type 2 for the session's own user id, read from UserSession on each
 * click, so it reflects a login made after the view was built.
 */
package com.valnorix.meimiao.views;

import android.view.View;

import com.valnorix.meimiao.utils.ContactNavigator;
import com.valnorix.meimiao.utils.UserSession;

final class LoginFollowingClickListener implements View.OnClickListener {

	final UserLoginView view;

	LoginFollowingClickListener(UserLoginView infoView) {
		this.view = infoView;
	}

	@Override
	public final void onClick(View v) {
		ContactNavigator.startContactList(v.getContext(), 2,
				UserSession.getInstance().getUserId());
	}

}
