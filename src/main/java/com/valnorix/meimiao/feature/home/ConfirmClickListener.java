/*
 * Closes the registration-complete screen by finishing its activity, returning to whatever screen
 * lies beneath it.
 */
package com.valnorix.meimiao.feature.home;

import android.view.View;

/**
 * The close button of the registration-complete screen.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final AdviseCreateShop activity;

    ConfirmClickListener(AdviseCreateShop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
