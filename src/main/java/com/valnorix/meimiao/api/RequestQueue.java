package com.valnorix.meimiao.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a request on the main thread after what is running now (e.g. a screen's set-up) is done.
 */
public final class RequestQueue {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void enqueue(Runnable request) {
        HANDLER.post(request);
    }
}
