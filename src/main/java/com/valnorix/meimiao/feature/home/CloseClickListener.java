/*
 * Returns from the registration-complete screen to MainActivity and finishes the current screen.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.view.View;

/**
 * The completion button of the registration-complete screen: back to the main screen.
 */
final class CloseClickListener implements View.OnClickListener {
    final AdviseCreateShop activity;

    CloseClickListener(AdviseCreateShop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
        // screens above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
