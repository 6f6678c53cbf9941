/*
 * Wraps one SharedPreferences file as a lazily created singleton bound to the application context,
 * with string and int getters and setters, a first-launch check, and a lookup in a separate
 * private "weixin" file. Each call reopens the preferences instead of keeping a reference to them.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in "valnorix_settings", opened with MODE_MULTI_PROCESS so writes from another
 * process are reread.
 */
public final class SettingsStore {

    private Context context;

    private static SettingsStore instance = null;

    public static String cachedValue = null;

    private SettingsStore() {
        context = MyApplication.getInstance();
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("valnorix_settings", Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, and its success result is discarded.
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("valnorix_settings", Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("valnorix_settings", Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("valnorix_settings", Context.MODE_MULTI_PROCESS);
        return sp.getInt(key, defValue);
    }

    public boolean checkFirstOpen(int versionCode) {
        boolean flag = false;

        SharedPreferences sp = context.getSharedPreferences("valnorix_settings", Context.MODE_MULTI_PROCESS);
        // These defaults make a fresh install report a first open, and a missing stored version
        // counts as 1.
        boolean fo = sp.getBoolean("isfirstopen", true);
        int vc = sp.getInt("vertion_code", 1);

        // Example: with stored version 3, a versionCode of 4 returns true and stores 4, and a
        // second call with 4 returns false; the very first launch returns true even when
        // versionCode is 1.
        if (fo || versionCode > vc) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isfirstopen", false);
            editor.putInt("vertion_code", versionCode);
            editor.commit();
            flag = true;
        }

        return flag;
    }

    public static String getWeixinDownloadUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weixin", Context.MODE_PRIVATE);
        return sp.getString("weixin_download_url", "http://weixin.qq.com");
    }
}
