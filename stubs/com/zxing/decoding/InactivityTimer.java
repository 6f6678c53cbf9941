/*
 * The zxing Android helper layer (com.zxing.*): finishes the scanner activity when nothing has
 * happened for INACTIVITY_DELAY_MS. It starts counting when made; onActivity() starts the count
 * again, shutdown() stops it for good.
 */
package com.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private boolean shutdown;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        if (!shutdown) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void shutdown() {
        shutdown = true;
        handler.removeCallbacks(finisher);
    }
}
