package com.valnorix.meimiao.ui;

import android.view.View;

/**
 * The group's owner in the title opens his homepage.
 */
final class HeaderClickListener implements View.OnClickListener {
    final IMGroupActivity activity;

    HeaderClickListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openHomepage();
    }
}
