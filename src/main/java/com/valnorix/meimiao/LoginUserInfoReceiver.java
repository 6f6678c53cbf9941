/*
 * Closes LoginActivity once broadcast_userinfo_update arrives. It first opens MainActivity when
 * type is nonzero, then hides progress, removes the activity with LoginActivity.removeActivity and
 * finishes it.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LoginUserInfoReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginUserInfoReceiver(LoginActivity loginAct) {
        this.activity = loginAct;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!(TextUtils.isEmpty(action))
                && action.equals("broadcast_userinfo_update")) {
            // With type 0 the login screen only closes; any other type launches MainActivity
            // first.
            if (this.activity.type != 0) {
                Intent webIntent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(webIntent);
            }
            this.activity.hideProgress();
            LoginActivity.removeActivity(this.activity);
            this.activity.finish();
        }
    }
}
