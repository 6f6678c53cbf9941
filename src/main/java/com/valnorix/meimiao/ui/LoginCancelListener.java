package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** The scanner's login prompt, declined: the prompt closes and the scanner stays open. */
final class LoginCancelListener implements View.OnClickListener {
    final CaptureActivity activity;
    final ConfirmDialog dialog;

    LoginCancelListener(CaptureActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
