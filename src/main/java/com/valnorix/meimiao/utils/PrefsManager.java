/*
 * Lazily created singleton over the "valnorix_settings" SharedPreferences file, with string and
 * int accessors and a first-open check. Each call looks the preferences up again, and writes use
 * commit, so they are synchronous. It takes MyApplication's instance as its context when first
 * created, so it needs MyApplication.onCreate to have set that instance first.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {

    public static String     prefsName = null;
    private static PrefsManager prefsManager;
    /**
     * Captured once at construction. If the singleton were created before MyApplication set its
     * instance, this would stay null for the life of the process.
     */
    private        Context      context   = MyApplication.getInstance();

    private PrefsManager() {

    }

    public static PrefsManager getInstance() {
        if (prefsManager == null) {
            prefsManager = new PrefsManager();
        }
        return prefsManager;
    }

    public final void putString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("valnorix_settings", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public final String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("valnorix_settings", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public final void putInt(String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("valnorix_settings", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public final int getInt(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("valnorix_settings", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Returns true on the first launch, or when versionCode is higher than the stored one, and
     * records versionCode in that case. Example: with 3 stored, a call with 4 returns true and
     * stores 4; a second call with 4 returns false. A lower code returns false and is not stored.
     * The stored code defaults to 1.
     */
    public final boolean checkFirstOpen(int versionCode) {
        boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("valnorix_settings", Context.MODE_PRIVATE);
        boolean isfirstopen = sharedPreferences.getBoolean("isfirstopen", true);
        int preVersionCode = sharedPreferences.getInt("vertion_code", 1);
        if (isfirstopen || versionCode > preVersionCode) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isfirstopen", false);
            editor.putInt("vertion_code", versionCode);
            editor.commit();
            result = true;
        }
        return result;
    }


    /**
     * Reads a separate "weixin" preferences file through the caller's context, falling back to the
     * WeChat site when no URL is stored.
     */
    public static String getWeixinDownloadUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weixin", Context.MODE_PRIVATE);
        String weiXinDownloadUrl = sharedPreferences.getString("weixin_download_url", "http://weixin.qq.com");
        return weiXinDownloadUrl;
    }
}
