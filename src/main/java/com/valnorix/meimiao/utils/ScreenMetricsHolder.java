/*
 * Builds the single ScreenMetrics when this class is first initialized.
 */
package com.valnorix.meimiao.utils;

final class ScreenMetricsHolder {
    static final ScreenMetrics INSTANCE = new ScreenMetrics();
}
