/*
 * Caches the screen width, height and density for the process and across launches. The first
 * getInstance builds the only instance; its constructor reuses values saved in SettingsStore when
 * the saved width is positive, otherwise reads the display metrics and saves them. Later display
 * changes are not picked up.
 */
package com.valnorix.meimiao.utils;

import android.util.DisplayMetrics;

/**
 * Keeps Metrics should never change.
 */
public final class ScreenMetrics {
    private int width;
    private int height;
    private int density;

    ScreenMetrics() {
        // A positive saved width means the saved values are used; height and density are read
        // without their own check and default to 0 if absent.
        if (SettingsStore.getInstance().getInt("screen_width", 0) > 0) {
            this.width = SettingsStore.getInstance().getInt("screen_width", 0);
            this.height = SettingsStore.getInstance().getInt("screen_height", 0);
            this.density = SettingsStore.getInstance().getInt("screen_density", 0);
        } else {
            DisplayMetrics metrics = MyApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();

            // Width and height are saved only when both are positive, and density only when it is
            // positive; otherwise the field stays 0, and with no saved width the next launch
            // measures again.
            if (metrics.heightPixels > 0 && metrics.widthPixels > 0) {
                this.width = metrics.widthPixels;
                this.height = metrics.heightPixels;

                SettingsStore.getInstance().putInt("screen_width", metrics.widthPixels);
                SettingsStore.getInstance().putInt("screen_height", metrics.heightPixels);
            }

            if (metrics.densityDpi > 0) {
                this.density = metrics.densityDpi;

                SettingsStore.getInstance().putInt("screen_density", metrics.densityDpi);
            }
        }
    }

    public static ScreenMetrics getInstance() {
        return ScreenMetricsHolder.INSTANCE;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
