package com.valnorix.meimiao.bridge;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * The button of a page's alert: closes it.
 */
final class AlertClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    AlertClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
