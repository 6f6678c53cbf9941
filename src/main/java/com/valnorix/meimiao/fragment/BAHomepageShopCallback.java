/*
 * Forwards the shop response string to BAHomepageFrament's handler as message 109, so the handler
 * does any parsing. An empty body posts 10002 and a request exception posts 10001.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class BAHomepageShopCallback extends ResponseCallback {
    final BAHomepageFrament fragment;

    BAHomepageShopCallback(BAHomepageFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        // The body is logged before the empty check, so a null or empty body is logged as well.
        DebugLogger.info("getBAShopById:" + response);
        if (!TextUtils.isEmpty(response)) {
            Message m = new Message();
            m.obj = response;
            m.what = 109;
            fragment.handler.sendMessage(m);
        } else {
            fragment.handler.sendEmptyMessage(10002);
        }
    }
}
