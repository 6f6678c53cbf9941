/*
 * On broadcast_userinfo_update, sends ConnectionServiceClient a command chosen by login state:
 * 1000 when logged in, 1004 when not. The state is logged first.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.DebugLogger;

final class UserInfoUpdateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UserInfoUpdateReceiver(MainActivity mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!(TextUtils.isEmpty(action))
                && action.equals("broadcast_userinfo_update")) {
            DebugLogger.error("User Info update:"
                    + UserSession.getInstance().isLoggedIn());
            // The login state is read when the broadcast arrives; CodeLoginCallback sends this
            // action after a successful code login.
            if (UserSession.getInstance().isLoggedIn()) {
                ConnectionServiceClient.getInstance().sendCommand(1000, true);
            } else {
                ConnectionServiceClient.getInstance().sendCommand(1004, true);
            }
        }
    }
}
