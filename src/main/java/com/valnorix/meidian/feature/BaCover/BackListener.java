package com.valnorix.meidian.feature.BaCover;

import android.view.View;

/**
 * The showcase page's back button: leaves as the back key does (asking first when there are
 * unsaved changes).
 */
final class BackListener implements View.OnClickListener {

    final AddBaCoverActivity activity;

    BackListener(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
