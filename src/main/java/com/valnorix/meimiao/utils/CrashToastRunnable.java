/*
 * Runs on its own thread to show the long crash toast. It prepares and runs a Looper there, since
 * a toast needs one, and keeps looping until the process exits.
 */
package com.valnorix.meimiao.utils;

import android.os.Looper;

import com.valnorix.meimiao.R;

final class CrashToastRunnable implements Runnable {
    final CrashHandler handler;

    CrashToastRunnable(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        ToastUtil.showLongToastResId(R.string.crash_toast);
        Looper.loop();
    }
}
