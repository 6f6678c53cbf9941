package com.valnorix.meimiao.ui;

import android.app.Activity;

/** The scanner screen, as the handlers of its results reach it. */
final class ActivityRef {
    final Activity activity;

    ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
