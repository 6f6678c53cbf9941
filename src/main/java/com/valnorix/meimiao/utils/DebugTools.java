package com.valnorix.meimiao.utils;

/**
 * Debug builds: on each return to the main screen, logs which API environment the app talks to.
 */
public final class DebugTools {
    private static DebugTools instance;

    public static synchronized DebugTools getInstance() {
        if (instance == null) {
            instance = new DebugTools();
        }
        return instance;
    }

    public void update() {
        Logger.debug("debug", "api: " + ApiClient.baseUrl);
    }
}
