/*
 * Static logging front end: most methods pass the message straight to DebugLogger at debug, info,
 * trace or error level. Only warn writes to android.util.Log, under the tag beauty, and only while
 * enabled is true. The flags are computed once, when the class loads.
 */
package com.valnorix.meimiao.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The program's log calls, handed to DebugLogger (which writes only while its log file exists).
 * The debug flags follow the manifest's android:debuggable: a debug build may switch the API
 * environment and pay through pay/pay_test.
 */
public final class Logger {
    public static boolean enabled = DebugLogger.enabled;
    /**
     * Reads the debuggable bit of the application's flags; if MyApplication has no instance yet
     * when this class loads, debug stays false for the whole process.
     */
    public static boolean debug = MyApplication.getInstance() != null
            && (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    /**
     * debugEnabled, isDebug and DEBUG are separate copies taken at load, and enabled likewise
     * copies DebugLogger.enabled, so changing one later does not change the others.
     */
    public static boolean debugEnabled = debug;
    public static boolean isDebug = debug;
    public static boolean DEBUG = debug;

    public static void d(String msg) {
        DebugLogger.debug(msg);
    }

    public static void debug(String msg) {
        DebugLogger.debug(msg);
    }

    /**
     * Unlike the one-argument form, the tagged debug goes to DebugLogger.info.
     */
    public static void debug(String tag, String msg) {
        DebugLogger.info(tag, msg);
    }

    public static void info(String msg) {
        DebugLogger.info(msg);
    }

    public static void info(String tag, String msg) {
        DebugLogger.info(tag, msg);
    }

    public static void log(String msg) {
        DebugLogger.info(msg);
    }

    public static void log(String tag, String msg) {
        DebugLogger.info(tag, msg);
    }

    public static void print(String msg) {
        DebugLogger.debug(msg);
    }

    public static void print(String tag, String msg) {
        DebugLogger.info(tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        DebugLogger.info(tag, msg);
    }

    public static void printMessage(String msg) {
        DebugLogger.debug(msg);
    }

    public static void verbose(String tag, String msg) {
        DebugLogger.trace(tag, msg);
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w("beauty", "warn: " + msg);
        }
    }

    public static void error(String msg) {
        DebugLogger.error(msg);
    }

    public static void error(String tag, String msg) {
        DebugLogger.error(tag, msg);
    }
}
