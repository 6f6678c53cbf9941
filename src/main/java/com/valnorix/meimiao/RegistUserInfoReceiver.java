/*
 * Listens for the user info update broadcast during registration and moves on to
 * InformationActivity, carrying the entered name.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class RegistUserInfoReceiver extends BroadcastReceiver {
	
	final RegistActivity activity;

	RegistUserInfoReceiver(RegistActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if (action.equals("broadcast_userinfo_update")) {
				Intent i = new Intent(activity, InformationActivity.class);
				i.putExtra("user_name", activity.nameEdit.getText().toString());
				activity.startActivity(i);
				// The name is read from nameEdit while the activity is still alive, before the
				// finishAllActivities call and this activity's own finish.
				RegistActivity.finishAllActivities();
				activity.finish();
				activity.hideProgress();
			}

		}

	}
}
