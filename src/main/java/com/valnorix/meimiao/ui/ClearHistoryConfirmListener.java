/*
 * Confirm button of the clear-history dialog: the dialog is dismissed first, then clearHistory is
 * called on the group settings activity to start the clear.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * The user confirms: the group's history is cleared for him.
 */
final class ClearHistoryConfirmListener implements View.OnClickListener {
    final IMGroupSettingActivity activity;
    final ConfirmDialog dialog;

    ClearHistoryConfirmListener(IMGroupSettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.clearHistory();
    }
}
