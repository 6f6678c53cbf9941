/*
 * Closes the web cashier's notice dialog it was built with when its button is tapped; the pay page
 * itself stays open.
 */
package com.valnorix.meimiao.feature.cashier;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/** The web cashier's notice was read. */
final class NoticeDismissListener implements View.OnClickListener {
    /**
     * Kept beside the dialog; onClick touches only the dialog.
     */
    final MLSPayWebActivity activity;
    final ConfirmDialog dialog;

    NoticeDismissListener(MLSPayWebActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
