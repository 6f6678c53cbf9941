/*
 * Application subclass that holds process-wide state in static fields and sets up services at
 * start. onCreate does the setup in order: it installs the crash handler when logging is off,
 * restores the cached user, creates the WeChat and QQ clients, selects the API base URL, registers
 * for push, reads CLIENT_CODE and loads the shared typeface. Other classes reach it through
 * getInstance and read userInfo directly. refreshUserInfo and clearUserInfo keep userInfo, the
 * "user_info" preference and the update broadcast in step.
 */
package com.valnorix.meimiao.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.bridedex.typeface.TypefaceHolder;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.SearchCategoryApi;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.model.VersionResponse;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class MyApplication extends Application {
    /**
     * Read from the CLIENT_CODE manifest metadata in onCreate, and stays 0 if that value cannot be
     * read.
     */
    public static int clientCode;
    public static boolean debugMode = false;
    private IWXAPI     wxApi;
    private QQAuth     qqAuth;
    private Tencent    tencent;
    private static MyApplication instance;
    public static boolean       firstLaunch  = true;
    /**
     * The logged-in user, or null when logged out. UserSession derives login state and all of its
     * getters from this field.
     */
    public static UserInfo      userInfo     = null;
    public static int           launchCount  = 0;
    public static long          startTime    = 0;
    public static long          lastActiveTime=0;
    public static long          totalTime    = 0;
    public static long          pauseTime    = 0;
    public static VersionResponse currentUserModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before PrefsManager is used below, because that singleton captures this
        // instance as its context when it is created.
        instance = this;
        // The crash handler is installed only when logging is disabled. With logging on, uncaught
        // exceptions keep the platform's default behavior.
        if (!Logger.enabled) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        String userInfoJson = PrefsManager.getInstance().getString("user_info", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            Gson gson = new Gson();
            UserInfoResponse userRegistResponse = gson.fromJsonWithNoException(userInfoJson, UserInfoResponse.class);
            // A cached reply with a non-zero code, null data or unparsable JSON leaves the user
            // logged out.
            if (userRegistResponse != null && userRegistResponse.code == 0 && userRegistResponse.data != null) {
                userInfo = userRegistResponse.data;
            }
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The base URL is selected before push registration, whose success callback sends a
        // request.
        ApiClient.selectBaseUrl();
        XGPushConfig.enableDebug(this, Logger.enabled);
        XGPushManager.registerPush(this, new XinGeTokenCallback(this));
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives 0. A null metaData bundle throws, is caught, and also leaves
            // clientCode at 0.
            clientCode = appInfo.metaData.getInt("CLIENT_CODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The typeface is loaded once per process; the null check skips loading when it is already
        // set.
        if (TypefaceHolder.typeface == null) {
            TypefaceHolder.typeface = Typeface.createFromAsset(getAssets(), "HYXiZYJF.ttf");
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public final IWXAPI getWxApi() {
        return wxApi;
    }

    public final Tencent getTencent() {
        return tencent;
    }

    /**
     * Asynchronous: UserInfoCallback updates or clears userInfo when the reply arrives.
     */
    public final void refreshUserInfo() {
        UserApi.getActiveInfo(new UserInfoCallback(this));
    }

    /**
     * Always clears the stored JSON, but broadcasts "broadcast_userinfo_update" only when a user
     * was held in memory, so repeated calls send only one broadcast.
     */
    public static void clearUserInfo() {
        PrefsManager.getInstance().putString("user_info", "");
        if (userInfo != null) {
            userInfo = null;
            if (MyApplication.instance != null) {
                MyApplication.instance.sendBroadcast(new Intent("broadcast_userinfo_update"));
            }
        }
    }

    public final void loadCategoryInfo() {
        SearchCategoryApi.getSearchCategories(new CategoryInfoCallback(this));
    }
}
