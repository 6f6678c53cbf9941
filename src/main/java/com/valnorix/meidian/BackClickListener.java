package com.valnorix.meidian;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a page: closes it.
 */
final class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
