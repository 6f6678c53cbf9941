package com.valnorix.meimiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Reloads the followed feed when the user info update broadcast arrives, so a login or logout
 * shows the feed of the current user.
 */
final class UserInfoReceiver extends BroadcastReceiver {

	final MyAttentionListFrament fragment;

	UserInfoReceiver(MyAttentionListFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Before the view exists there is no list to show the reply in; onCreateView loads the
		// first page itself.
		if (!TextUtils.isEmpty(action) && action.equals("broadcast_userinfo_update")
				&& fragment.listView != null) {
			fragment.loadData(true);
		}
	}
}
