/*
 * Stand-in for the Tencent open SDK (QQ): the app's QQ login handle. The app only creates it;
 * it holds the app id.
 */
package com.tencent.connect.auth;

import android.content.Context;

public final class QQAuth {
    private final String appId;

    private QQAuth(String appId) {
        this.appId = appId;
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }
}
