package com.valnorix.meimiao.stats;

import com.valnorix.meimiao.stat.ReportListener;

/**
 * Hears the outcome of a crash report sent by StatisticsManager.reportCrash: onSuccess with the
 * HTTP status and the response body, onFailure with the HTTP status.
 */
public interface ReportCallback extends ReportListener {
}
