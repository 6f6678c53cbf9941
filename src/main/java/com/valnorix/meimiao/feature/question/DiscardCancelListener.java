/*
 * Dismisses only the confirm dialog it was given, so the form and what was typed in it stay as
 * they were.
 */
package com.valnorix.meimiao.feature.question;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * The user goes on writing.
 */
final class DiscardCancelListener implements View.OnClickListener {
    final PublishQuestionActivity activity;
    final ConfirmDialog dialog;

    DiscardCancelListener(PublishQuestionActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
