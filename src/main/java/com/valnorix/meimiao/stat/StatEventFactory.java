/*
 * Builds page-view and action records with the shared fields filled in. These are the current
 * report count as index, the current time, ApiClient's access token as account type, and the app's
 * version name and client code as version and channel. Null strings become empty and negative
 * durations become zero before construction.
 */
package com.valnorix.meimiao.stat;

import android.content.Context;

import com.valnorix.meimiao.utils.ApiClient;

public final class StatEventFactory {

    public static PageViewEvent createPageEvent(Context context, String sessionId, String pageId,
            String referrer, float duration) {
        sessionId = sessionId == null ? "" : sessionId;
        pageId = pageId == null ? "" : pageId;
        referrer = referrer == null ? "" : referrer;
        // For example, -1.5 becomes 0, while 2.5 is kept.
        duration = duration < 0 ? 0 : duration;
        // The index is StatReporter's count of report calls so far; for example, after three
        // report calls the next record built here gets index 3.
        return new PageViewEvent(
                RecordType.PAGE,
                sessionId,
                StatReporterHolder.instance.getReportCount(),
                System.currentTimeMillis(),
                ApiClient.getAccessToken(),
                pageId,
                referrer,
                duration,
                DeviceInfo.getVersionName(context),
                DeviceInfo.getClientCode(context));
    }

    public static PageViewEvent createPageEventWithExtra(Context context, String sessionId,
            String pageId, String referrer, float duration, String widgetId) {
        sessionId = sessionId == null ? "" : sessionId;
        pageId = pageId == null ? "" : pageId;
        referrer = referrer == null ? "" : referrer;
        duration = duration < 0 ? 0 : duration;
        return new PageViewEvent(
                RecordType.PAGE,
                sessionId,
                StatReporterHolder.instance.getReportCount(),
                System.currentTimeMillis(),
                ApiClient.getAccessToken(),
                pageId,
                referrer,
                duration,
                DeviceInfo.getVersionName(context),
                DeviceInfo.getClientCode(context), widgetId);
    }

    public static MediaStatEvent createEvent(Context context, String sessionId, String pageId,
            String eventId) {
        sessionId = sessionId == null ? "" : sessionId;
        pageId = pageId == null ? "" : pageId;
        eventId = eventId == null ? "" : eventId;
        // Delegates with zero duration and empty key-value and argument strings, and the null
        // guards run again there.
        return createEventWithDetail(context, sessionId, pageId, eventId, 0, "", "");
    }

    public static MediaStatEvent createEventWithDetail(Context context, String sessionId,
            String pageId, String eventId, float duration, String extraKeyValue, String argument) {
        sessionId = sessionId == null ? "" : sessionId;
        pageId = pageId == null ? "" : pageId;
        eventId = eventId == null ? "" : eventId;
        duration = duration < 0 ? 0 : duration;
        // argument has no guard, so it is passed through as given.
        extraKeyValue = extraKeyValue == null ? "" : extraKeyValue;
        return new MediaStatEvent(
                RecordType.EVENT,
                sessionId,
                StatReporterHolder.instance.getReportCount(),
                System.currentTimeMillis(),
                ApiClient.getAccessToken(),
                pageId,
                eventId,
                duration,
                extraKeyValue,
                argument,
                DeviceInfo.getVersionName(context),
                DeviceInfo.getClientCode(context));
    }
}
