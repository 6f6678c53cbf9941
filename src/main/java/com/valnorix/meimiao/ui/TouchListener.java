/*
 * On any touch of the view it is set on, this keeps the keyboard hidden with resize mode, hides
 * the emoji grid and posts a scroll to the list's end.
 */
package com.valnorix.meimiao.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class TouchListener implements View.OnTouchListener {
    final IMGroupActivity activity;

    TouchListener(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        activity.emojiGrid.setVisibility(View.GONE);

        activity.messageList.post(new TouchScrollTask(this));
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
