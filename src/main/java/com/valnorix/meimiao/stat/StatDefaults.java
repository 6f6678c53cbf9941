package com.valnorix.meimiao.stat;

/**
 * Send modes of the stat records. In REPORT_MODE every record is posted as soon as it is made, and
 * that is the default StatConfig.sendInterval.
 */
final class StatDefaults {

    static final int REPORT_MODE = 0;
    static final int UPLOAD_INTERVAL = REPORT_MODE;
}
