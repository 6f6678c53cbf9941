/*
 * Stand-in for the Tencent XG push SDK: its settings. enableDebug turns on the stand-in's log.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    static volatile boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
