package com.valnorix.meimiao.feature.cashier;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** Leaving the cashier, called off: the question closes and the cashier stays. */
final class ExitDismissListener implements View.OnClickListener {
    final CashierActivity activity;
    final ConfirmDialog dialog;

    ExitDismissListener(CashierActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
