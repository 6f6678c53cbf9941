/*
 * Sends the scanner's user to the login screen once they accept the login prompt.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** The scanner's login prompt, confirmed: the login screen. */
final class LoginConfirmListener implements View.OnClickListener {
    final CaptureActivity activity;
    final ConfirmDialog dialog;

    LoginConfirmListener(CaptureActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the prompt is already closed if the user comes back to the scanner.
        dialog.dismiss();
        CaptureActivity.openLogin(activity);
    }
}
