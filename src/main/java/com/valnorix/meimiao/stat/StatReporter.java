package com.valnorix.meimiao.stat;

import com.b.a.a.a_2;
import com.b.a.a.p;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DebugLogger;

/**
 * 统计上报器,通过Json方式上报
 * 
 */
public final class StatReporter {

    private a_2 httpClient;

    private JsonParser serializer;

    /**
     * Incremented before each send, so uploads that later fail are counted too. StatEventFactory
     * uses it as the event index.
     */
    private int reportCount;

    StatReporter() {
        httpClient = new a_2();
        httpClient.a(DeviceInfo.getSessionId());
        serializer = new JsonParser();
    }

    final int getReportCount() {
        return reportCount;
    }

    /**
     * The data's JSON is sent as form parameter "v" to "log_stat/report".
     */
    final void report(Loggable data, ReportListener listener) {
        reportCount++;
        
        String json = serializer.toJson(data);
        DebugLogger.debug("json:" + json);
        p params = new p();
        params.a("v", json);
        httpClient.b(ApiClient.buildUrl("log_stat/report"), params, new ReportCallback(listener));
    }

}
