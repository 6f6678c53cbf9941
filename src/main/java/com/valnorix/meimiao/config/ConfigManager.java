package com.valnorix.meimiao.config;

import com.valnorix.meimiao.utils.PrefsManager;

/**
 * Text settings kept in the app's prefs under their key (null when none is kept).
 */
public final class ConfigManager {

    public static String get(String key) {
        return PrefsManager.getInstance().getString(key, null);
    }
}
