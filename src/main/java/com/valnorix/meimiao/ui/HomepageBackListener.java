/*
 * Closes the BA homepage screen when its back button is tapped, returning to the screen that
 * opened it.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

/**
 * The BA page's back button.
 */
final class HomepageBackListener implements View.OnClickListener {
    final BAHomepageActivity activity;

    HomepageBackListener(BAHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
