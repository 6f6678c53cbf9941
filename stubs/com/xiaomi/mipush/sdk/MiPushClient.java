/*
 * Stand-in for the Xiaomi MiPush SDK: registration. There is no MiPush server here; registerPush
 * does the register round trip itself: it broadcasts (to this app's package) the "register"
 * command result to the app's PushMessageReceiver, with the device's reg id as the argument (a
 * random id made once and kept in the SharedPreferences PREFS_NAME under KEY_REG_ID), or result
 * code 1 with a reason when the app id or key is empty.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

public final class MiPushClient {
    public static final String PREFS_NAME = "mipush_stand_in";
    public static final String KEY_REG_ID = "reg_id";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent result = new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT);
        result.setPackage(app.getPackageName());
        result.putExtra(PushMessageReceiver.EXTRA_COMMAND, PushMessageReceiver.COMMAND_REGISTER);
        ArrayList<String> arguments = new ArrayList<String>();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 1L);
            result.putExtra(PushMessageReceiver.EXTRA_REASON, "app id or app key is empty");
        } else {
            arguments.add(regId(app));
            result.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        }
        result.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments);
        app.sendBroadcast(result);
    }

    private static synchronized String regId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).commit();
        }
        return regId;
    }
}
