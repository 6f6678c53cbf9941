/*
 * Uncaught-exception handler, installed by MyApplication when logging is off. It saves the
 * exception text and stack trace under "crash" in preferences, starts a thread to show the crash
 * toast, waits two seconds for the toast to appear, then exits with status 1.
 */
package com.valnorix.meimiao.utils;

import android.os.Looper;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        Looper.getMainLooper().getThread();
        PrefsManager.getInstance().putString("crash", processThrowable(ex));
        new Thread(new CrashToastRunnable(this)).start();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {

        }
        System.exit(1);
    }

    /**
     * Joins the throwable's toString and each stack frame with no separators, logging each piece
     * as it goes. A null throwable gives an empty string, and causes are not included.
     */
    private String processThrowable(Throwable e) {
        if (e == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder(e.toString());
            Logger.info(e.toString());
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement item : stackTraceElements) {
                stringBuilder.append(item.toString());
                Logger.info(item.toString());
            }
            return stringBuilder.toString();
        }
    }

}
