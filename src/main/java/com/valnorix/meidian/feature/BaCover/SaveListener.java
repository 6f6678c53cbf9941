/*
 * Routes the Done tap to the activity's save. The tap is ignored until coverAdapter exists and
 * while a request is in flight, so repeated taps cannot start a second save.
 */
package com.valnorix.meidian.feature.BaCover;

import android.view.View;

/**
 * "Done" saves the showcase (once a list is shown).
 */
final class SaveListener implements View.OnClickListener {

    final AddBaCoverActivity activity;

    SaveListener(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.coverAdapter != null && !activity.requestInFlight) {
            activity.saveCover();
        }
    }
}
