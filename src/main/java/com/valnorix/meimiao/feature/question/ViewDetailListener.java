/*
 * Click handler for the publish-success screen; the tap is handed to the activity's goToDetail,
 * which does the navigation.
 */
package com.valnorix.meimiao.feature.question;

import android.view.View;

/**
 * Opens the question just asked.
 */
final class ViewDetailListener implements View.OnClickListener {
    final PublishQuestionSuccess activity;

    ViewDetailListener(PublishQuestionSuccess activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.goToDetail();
    }
}
