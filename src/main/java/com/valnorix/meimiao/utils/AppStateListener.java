package com.valnorix.meimiao.utils;

import android.app.Activity;

public final class AppStateListener {
    public static int count = 0;
    public static String channel = "desktop";
    public static Activity currentActivity = null;

    public static void onEnter(Activity activity) {
        currentActivity = activity;
        AppStateTracker.onAppForeground();

        if (count == 0) {
            Logger.debug("AppStateListener", "enter to the Application...");
        }
        count++;
    }

    public static void onExit() {
        AppStateTracker.onAppBackground();
        count--;
        if (count == 0) {
            Logger.debug("AppStateListener", "out of Application...");
            currentActivity = null;
            channel = "desktop";
        }
    }

}
