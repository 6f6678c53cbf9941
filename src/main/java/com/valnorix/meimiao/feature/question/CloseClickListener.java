/*
 * Finishes the success page as soon as the view this listener is set on is tapped.
 */
package com.valnorix.meimiao.feature.question;

import android.view.View;

/**
 * Closes the success page.
 */
final class CloseClickListener implements View.OnClickListener {
    final PublishQuestionSuccess activity;

    CloseClickListener(PublishQuestionSuccess activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
