/*
 * Cancel button of the clear-history confirm dialog: a tap only dismisses the dialog and leaves
 * the history as it is; the activity is held but not used.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * The user keeps the history.
 */
final class ClearHistoryCancelListener implements View.OnClickListener {
    final IMGroupSettingActivity activity;
    final ConfirmDialog dialog;

    ClearHistoryCancelListener(IMGroupSettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
