package com.valnorix.meimiao.data;

/**
 * Data the main screen's tabs keep while it lives, released when it closes. No tab of this build
 * keeps any, so there is nothing to release.
 */
public final class DataManager {
    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void release() {
    }
}
