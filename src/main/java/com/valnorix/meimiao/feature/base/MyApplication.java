package com.valnorix.meimiao.feature.base;

import com.valnorix.meimiao.utils.ApiClient;

/**
 * The other version's name for the application. The one that runs is utils.MyApplication (the
 * manifest's), which sets the SDKs up once and holds the state; this class inherits its statics,
 * so MyApplication.getInstance(), userInfo (the logged-in user, the other version's currentUser
 * and currentAccount), firstLaunch (its isFirstLaunch), getWxApi() and getTencent() reach the
 * running application. It is never instantiated itself.
 */
public class MyApplication extends com.valnorix.meimiao.utils.MyApplication {

    public static boolean needRefresh = false;

    public static int timeoutMillis = 20000;

    /**
     * Clears the stored token and the logged-in user, as the program does when the server
     * environment changes.
     */
    public static void clearUserSession() {
        ApiClient.clearAccessToken();
        clearUserInfo();
    }
}
