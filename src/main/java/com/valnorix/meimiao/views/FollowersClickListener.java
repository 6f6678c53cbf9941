/*
 * Opens the contact list with type 1 for the userId the UserInfoView holds at click time, which is
 * null until a profile has loaded.
 */
package com.valnorix.meimiao.views;

import android.view.View;

import com.valnorix.meimiao.utils.ContactNavigator;

final class FollowersClickListener implements View.OnClickListener {

	final UserInfoView view;

	FollowersClickListener(UserInfoView infoView) {
		this.view = infoView;
	}

	@Override
	public final void onClick(View v) {
		ContactNavigator.startContactList(v.getContext(), 1, view.userId);
	}

}
