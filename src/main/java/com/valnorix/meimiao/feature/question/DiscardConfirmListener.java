/*
 * Dismisses the confirm dialog, then finishes the form activity, so whatever was typed is dropped.
 */
package com.valnorix.meimiao.feature.question;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * The user gives up what he wrote: the form closes.
 */
final class DiscardConfirmListener implements View.OnClickListener {
    final PublishQuestionActivity activity;
    final ConfirmDialog dialog;

    DiscardConfirmListener(PublishQuestionActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it is not left showing over a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }
}
