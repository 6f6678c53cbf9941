package com.valnorix.meimiao.stat;

/**
 * Hears the outcome of one upload; ReportCallback skips a null listener.
 */
public interface ReportListener {

    void onSuccess(int statusCode, String responseBody);

    void onFailure(int statusCode);
}
