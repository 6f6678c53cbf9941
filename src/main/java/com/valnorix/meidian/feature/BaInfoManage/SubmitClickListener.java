package com.valnorix.meidian.feature.BaInfoManage;

import android.view.View;

/**
 * "Save" on the choice page: saves the items chosen (once they have loaded).
 */
final class SubmitClickListener implements View.OnClickListener {

    final ChooseActivity activity;

    SubmitClickListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.categoryData != null && !activity.requestInFlight) {
            activity.submitSelection();
        }
    }
}
