package com.valnorix.meimiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.UserSession;

final class UserInfoUpdateReceiver extends BroadcastReceiver {

	final UserCenterFragment f;

	UserInfoUpdateReceiver(UserCenterFragment f) {
		this.f = f;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Reacts only to broadcast_userinfo_update. Once logged out, the list is redrawn.
		if (!TextUtils.isEmpty(action)
				&& action.equals("broadcast_userinfo_update")) {
			if (f.loginView != null) {
				f.loginView.refreshView(context);
			}
			if (!UserSession.getInstance().isLoggedIn()) {
				// The list of this screen holds no default address entry, so only its rows are
				// redrawn.
				f.refreshList();
			}
		}
	}
}
