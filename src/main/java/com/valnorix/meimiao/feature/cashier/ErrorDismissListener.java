package com.valnorix.meimiao.feature.cashier;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** An error at the cashier was read: it closes and the cashier stays. */
final class ErrorDismissListener implements View.OnClickListener {
    final CashierActivity activity;
    final ConfirmDialog dialog;

    ErrorDismissListener(CashierActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
