/*
 * Follow button handler. When logged in, it sends a follow request for the view's current userId
 * with type 2 if the button is selected and 1 otherwise. When logged out, it opens the login
 * screen instead.
 */
package com.valnorix.meimiao.views;

import android.view.View;

import com.valnorix.meimiao.utils.UserSession;

final class LoginButtonListener implements View.OnClickListener {
		final UserInfoView userInfoView;
		LoginButtonListener(UserInfoView userInfoView) {
			this.userInfoView = userInfoView;
		}
		@Override
		public final void onClick(View v) {
			UserSession.getInstance();
			if (UserSession.isLoggedIn()) {
				userInfoView.sendFollowRequest(
						userInfoView.followButton.isSelected() ? "2" : "1",
						userInfoView.userId);
			} else {
				UserSession.getInstance().startLoginActivity(v.getContext());
			}
		}
	}
