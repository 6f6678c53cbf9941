/*
 * Global mutable settings for statistics upload: a timeout, a send interval and an enabled switch.
 */
package com.valnorix.meimiao.stat;

public final class StatConfig {

    public static int timeoutMillis = 30000;
    public static int sendInterval = StatDefaults.UPLOAD_INTERVAL;
    public static boolean enabled = true;

}
