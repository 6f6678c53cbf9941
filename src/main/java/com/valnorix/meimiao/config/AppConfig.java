package com.valnorix.meimiao.config;

import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Client settings kept in the app's prefs under their config key (for example the polling periods
 * in seconds); a key that holds no positive value reads as the given default.
 */
public final class AppConfig {

    public static int getInt(String key, int defValue) {
        int value = PrefsManager.getInstance().getInt(key);
        return value > 0 ? value : defValue;
    }

    /**
     * Keeps the whole-number settings of a server/config answer (its data) under their keys, so
     * getInt reads the periods the server sets.
     */
    public static void save(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            Iterator<String> keys = data != null ? data.keys() : null;
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                Object value = data.get(key);
                if (value instanceof Integer) {
                    PrefsManager.getInstance().putInt(key, (Integer) value);
                }
            }
        } catch (JSONException e) {
            Logger.debug("config: " + e.getMessage());
        }
    }
}
