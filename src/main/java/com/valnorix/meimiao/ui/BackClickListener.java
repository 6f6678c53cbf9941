package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.view.View;

/**
 * A title bar's back button: closes its screen.
 */
public final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
