/*
 * Passes the follow show list response for one page to BAHomepageFrament's handler as message
 * 10003 with the raw string, leaving parsing to the handler. An empty body posts 10002 and an
 * exception posts 10001.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class BAHomepageFollowListCallback extends ResponseCallback {
    final BAHomepageFrament fragment;
    final int page;

    BAHomepageFollowListCallback(BAHomepageFrament fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
        fragment.listView.resetLoading();
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("showlist/follow_show_list:" + response);
        fragment.listView.resetLoading();
        // This is set before the body is checked, so pageCount moves to this page even when the
        // body is empty; an exception leaves it unchanged.
        fragment.pageCount = page;
        if (!TextUtils.isEmpty(response)) {
            Message m = new Message();
            m.obj = response;
            m.what = 10003;
            fragment.handler.sendMessage(m);
        } else {
            fragment.handler.sendEmptyMessage(10002);
        }
    }
}
