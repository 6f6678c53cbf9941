/*
 * Stand-in for the Tencent XG push SDK: registration and notification-click reporting. There is no
 * push server here:
 *  - registerPush answers on the main thread with the device's token: a random id made once and
 *    kept in the app's SharedPreferences PREFS_NAME under KEY_TOKEN. It also broadcasts the
 *    register result to the app's XGPushBaseReceiver (XGPushBaseReceiver.ACTION_REGISTER_RESULT).
 *  - onActivityStarted returns the notification click carried in the activity's intent extras
 *    (XGPushBaseReceiver.EXTRA_*) or null, and takes those extras off the intent so one click is
 *    reported once.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class XGPushManager {
    public static final String PREFS_NAME = "xg_push_stand_in";
    public static final String KEY_TOKEN = "token";

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String token = deviceToken(app);
        if (XGPushConfig.debug) {
            Log.d("XGPush", "register token " + token);
        }
        Intent result = new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT);
        result.setPackage(app.getPackageName());
        result.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
        result.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        app.sendBroadcast(result);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity != null ? activity.getIntent() : null;
        XGPushClickedResult result = XGPushClickedResult.fromIntent(intent);
        if (result != null) {
            intent.removeExtra(XGPushBaseReceiver.EXTRA_MSG_ID);
            intent.removeExtra(XGPushBaseReceiver.EXTRA_TITLE);
            intent.removeExtra(XGPushBaseReceiver.EXTRA_CONTENT);
            intent.removeExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
            intent.removeExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE);
        }
        return result;
    }

    /** The SDK's usage report when a screen goes away; there is nothing to report to. */
    public static void onActivityStoped(Activity activity) {
    }

    static synchronized String deviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
