package com.valnorix.meimiao.feature.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the card screen's background, outside the cards, closes it.
 */
final class HideOnTouchListener implements View.OnTouchListener {
    final MapUserListActivity activity;

    HideOnTouchListener(MapUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        return true;
    }
}
