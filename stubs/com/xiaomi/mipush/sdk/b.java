/*
 * Stand-in for the Xiaomi MiPush SDK: an obfuscated SDK call, b.a(Context, String), that the app's
 * MiPushReceiver makes with "test" after a successful registration in debug builds. Its caller
 * does not tell which public MiPush call it stands for, so the stand-in does nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class b {

    private b() {
    }

    public static void a(Context context, String value) {
    }
}
