package com.valnorix.meimiao.utils;

import android.app.Activity;

/**
 * In debug builds the other version's screens log themselves here when they are created.
 */
public final class DebugTracker {
    private static DebugTracker instance;

    public static synchronized DebugTracker getInstance() {
        if (instance == null) {
            instance = new DebugTracker();
        }
        return instance;
    }

    public final void track(Activity activity) {
        Logger.d("track " + activity.getClass().getName());
    }
}
