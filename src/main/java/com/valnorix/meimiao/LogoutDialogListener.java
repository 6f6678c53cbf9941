/*
 * Confirm handler for a MainActivity dialog: it starts a ProgressNotifier with the stored message,
 * then calls MainActivity.access$3300.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ProgressNotifier;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    final String logoutMessage;

    LogoutDialogListener(MainActivity mainAct, String loginMessage) {
        this.activity = mainAct;
        this.logoutMessage = loginMessage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A new ProgressNotifier is created on each click; the message it shows is fixed when the
        // listener is built.
        new ProgressNotifier(this.activity).startUpdate(this.logoutMessage);
        MainActivity.access$3300(this.activity);

    }
}
