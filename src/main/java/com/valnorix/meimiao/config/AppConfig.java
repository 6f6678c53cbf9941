package com.valnorix.meimiao.config;

import com.valnorix.meimiao.utils.PrefsManager;

/**
 * Client settings kept in the app's prefs under their config key (for example the polling periods
 * in seconds); a key that holds no positive value reads as the given default.
 */
public final class AppConfig {

    public static int getInt(String key, int defValue) {
        int value = PrefsManager.getInstance().getInt2(key);
        return value > 0 ? value : defValue;
    }
}
