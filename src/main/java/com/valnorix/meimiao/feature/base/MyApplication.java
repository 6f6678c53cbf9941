/*
 * Application subclass that publishes itself as a static singleton and starts the app's SDKs.
 * onCreate stores the instance and sets up the API client and the map SDK in every process. Only
 * in the main process does it load the user session, create the WeChat and QQ handles, start crash
 * reporting, connect a service, set the API service tag and register for push. Static fields hold
 * app-wide user and account state for other classes to read and clear.
 */
package com.valnorix.meimiao.feature.base;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.valnorix.meimiao.model.TabPageListener;
import com.valnorix.meimiao.model.AccountInfo;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ServiceTag;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ServiceConnector;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static boolean isFirstLaunch = false;

    public static TabPageListener currentUser;
    public static AccountInfo currentAccount = null;

    public static boolean needRefresh = false;

    // 将信鸽推送的token绑定到服务端
    static void bindXingeToken(MyApplication application, String token) {
        // Sends the push token as a single parameter, xinge_token, in a get request to
        // auth/bind_xinge_token; BindTokenCallback is given this application.
        List list = new ArrayList<>();
        list.add(new BasicNameValuePair("xinge_token", token));
        ApiClient.request(list, "auth/bind_xinge_token", "get", new BindTokenCallback(application));
    }

    /**
     * Starts as true and becomes false only when a non-empty process name differs, ignoring case,
     * from the package name; a failed lookup also leaves it true. It reads the static instance, so
     * onCreate must set that first.
     */
    private static boolean isAppMainProcess() {
        boolean isAppMainProcess = true; // 默认为主进程
        try {
            int pid = android.os.Process.myPid();
            String process = ParamUtils.getProcessName(instance, pid);
            Logger.d("isAppMainProcess pid:" + pid + "++process:" + process);

            if (!TextUtils.isEmpty(process)
                    && !"com.valnorix.meimiao".equalsIgnoreCase(process)) {
                isAppMainProcess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAppMainProcess;
    }

    private IWXAPI wxApi;
    private QQAuth qqAuth;

    /**
     * getWxApi and getTencent both return null in a non-main process, because onCreate creates
     * these objects only in the main process.
     */
    public final IWXAPI getWxApi() {
        return wxApi;
    }

    public final Tencent getTencent() {
        return tencent;
    }

    private Tencent tencent;

    public static MyApplication getInstance() {
        return instance;
    }

    public static int timeoutMillis = 20000;

    /**
     * Sets the stored token to the empty string and drops the cached account.
     */
    public static void clearUserSession() {
        com.valnorix.meimiao.account.AccountStore.setToken("");
        if (currentAccount != null) {
            currentAccount = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because isAppMainProcess, called a few lines below, reads it.
        instance = this;
        ApiClient.init();
        SDKInitializer.initialize(this);
        if (isAppMainProcess()) { // 在主进程中进行初始化
            Logger.d("isAppMainProcess is true");
            UserSession.getInstance();
            UserSession.init();

            UserSession.getInstance().refresh();

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", Logger.DEBUG);

            ServiceConnector.connect(this, new ServiceCallback(this));

            // 设置环境
            ApiClient.setServiceTag(ServiceTag.MEIMIAO);

            // MIUI devices register with the Xiaomi push client. All others register with the XG
            // push manager, whose debug logging follows Logger.DEBUG.
            if (ParamUtils.isMiui()) {
                com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            } else {
                XGPushConfig.enableDebug(this, Logger.DEBUG);
                XGPushManager.registerPush(this, new PushCallback(this));
            }
        }

    }
}
