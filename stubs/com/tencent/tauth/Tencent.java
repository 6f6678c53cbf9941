/*
 * Stand-in for the Tencent open SDK (QQ / Qzone share). There is no QQ app here: a share keeps its
 * parameter bundle (getLastQqShare / getLastQzoneShare, for tests) and reports completion to the
 * listener on the main thread, with a response {"ret":0}.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tencent {
    private static volatile Bundle lastQqShare;
    private static volatile Bundle lastQzoneShare;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** The parameters of the last shareToQQ, or null. */
    public static Bundle getLastQqShare() {
        return lastQqShare;
    }

    /** The parameters of the last shareToQzone, or null. */
    public static Bundle getLastQzoneShare() {
        return lastQzoneShare;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastQqShare = params != null ? new Bundle(params) : new Bundle();
        complete(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzoneShare = params != null ? new Bundle(params) : new Bundle();
        complete(listener);
    }

    private static void complete(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    // a constant key and value cannot fail
                }
                listener.onComplete(response);
            }
        });
    }
}
