package com.valnorix.meimiao.feature.cashier;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** Leaving the cashier, confirmed: the order stays unpaid and the cashier closes. */
final class ExitConfirmListener implements View.OnClickListener {
    final CashierActivity activity;
    final ConfirmDialog dialog;

    ExitConfirmListener(CashierActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
