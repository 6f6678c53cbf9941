/*
 * Dialog click handler: whatever button value arrives in which, it calls
 * IMGroupSettingActivity.quitGroup on the held activity.
 */
package com.valnorix.meimiao.ui;

import android.content.DialogInterface;

final class QuitDialogListener implements DialogInterface.OnClickListener {
    final IMGroupSettingActivity activity;

    QuitDialogListener(IMGroupSettingActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IMGroupSettingActivity.quitGroup(activity);
    }
}
