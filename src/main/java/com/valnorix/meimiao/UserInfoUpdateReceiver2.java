/*
 * Waits for the "broadcast_userinfo_update" broadcast during registration, then opens
 * InformationActivity with the text of RegistActivity's name field as "user_name". After starting
 * it, it calls RegistActivity.finishAllActivities, finishes the registration screen, and hides its
 * progress indicator. Broadcasts with any other action, or none, are ignored.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class  UserInfoUpdateReceiver2 extends BroadcastReceiver {
    final RegistActivity activity;
    UserInfoUpdateReceiver2(final RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("broadcast_userinfo_update")) {
                Intent nextIntent = new Intent(activity, InformationActivity.class);
                // The name is read from the field before any of the finishing calls below.
                nextIntent.putExtra("user_name", activity.nameEdit.getText().toString());
                activity.startActivity(nextIntent);
                RegistActivity.finishAllActivities();
                activity.finish();
                activity.hideProgress();
            }
        }
    }
}
