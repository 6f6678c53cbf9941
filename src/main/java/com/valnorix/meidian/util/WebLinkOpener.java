/*
 * Opens a link inside the app's web screen by starting it with the link under the "uri" extra.
 * TextUtils.isEmpty treats null and "" alike, so either one starts nothing.
 */
package com.valnorix.meidian.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.WebActivity;

/**
 * 在应用的网页页面打开链接
 */
public final class WebLinkOpener {

    private WebLinkOpener() {
    }

    /**
     * 空链接不打开
     */
    public static void open(String url, Activity activity) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("uri", url);
            activity.startActivity(intent);
        }
    }
}
