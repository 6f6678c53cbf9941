/*
 * Serializes a loggable record to JSON and posts it asynchronously as the form field v to the
 * log_stat/report endpoint, counting each call. StatEventFactory uses this count as the index of
 * the records it builds.
 */
package com.valnorix.meimiao.stat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;

/**
 * 统计上报器,通过Json方式上报
 * 
 */
public final class StatReporter {

    private AsyncHttpClient httpClient;

    private JsonParser serializer;

    private int reportCount;

    StatReporter() {
        httpClient = new AsyncHttpClient();
        httpClient.setUserAgent(DeviceInfo.getSessionId());
        serializer = new JsonParser();
    }

    final int getReportCount() {
        return reportCount;
    }

    final void report(Loggable data, ReportListener listener) {
        // The count rises before the request is sent, so failed uploads are counted too.
        reportCount++;
        
        String json = serializer.toJson(data);
        DebugLogger.debug("json:" + json);
        RequestParams params = new RequestParams();
        params.put("v", json);
        httpClient.post(ApiClient.getUrl("log_stat/report"), params, new ReportCallback(listener));
    }

}
