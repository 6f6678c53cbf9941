/*
 * Back button of the comment list: a tap finishes CommentListActivity and returns to the screen
 * below it.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

/**
 * The comment list's back button.
 */
final class CloseClickListener implements View.OnClickListener {
    final CommentListActivity activity;

    CloseClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
