package com.valnorix.meimiao.utils;

import android.content.Context;

import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.stats.PageCodeMap;

/**
 * Records each address that views.MMWebView loads: a page event of the web page (WebActivity's
 * page code) carrying the URL as its extra.
 */
public final class UrlTracker {

    public static void track(String url, Context context) {
        StatisticsManager.getInstance().logPageEventWithExtra(context,
                PageCodeMap.getInstance().getPageCode(WebActivity.class), url);
    }
}
