/*
 * Ends the feed list screen when its back button is tapped, returning to the screen that opened
 * it.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

/**
 * The feed's back button.
 */
final class NotificationEventListener implements View.OnClickListener {
    final FeedListActivity activity;

    NotificationEventListener(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
