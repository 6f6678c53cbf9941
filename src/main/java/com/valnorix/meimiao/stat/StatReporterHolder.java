/*
 * Holds the single StatReporter, created when this class is first initialized.
 */
package com.valnorix.meimiao.stat;

final class StatReporterHolder {
    /** 统计上报器实例 */
    static final StatReporter instance = new StatReporter();
}
