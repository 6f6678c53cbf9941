package com.valnorix.meimiao.stat;

/**
 * Empty marker type; ReportCallback only checks it for null.
 */
public interface ReportListener {

}
