/*
 * Relays the outcome of an API request to a MessageUnreadFragment by posting messages to that
 * fragment's handler, so the response is processed on the handler's thread rather than on the
 * callback's. Only the message code and, for a non-empty result, the raw string are passed on.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class MessageUnreadResultCallback extends ResultCallback {

    @Override
    public final void onException(ApiException exception) {
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String result) {
        // A non-empty result is posted as 10003 carrying the raw string. An empty result posts
        // 10002. Exceptions post 10001.
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10003;
            fragment.handler.sendMessage(msg);
        } else {
            fragment.handler.sendEmptyMessage(10002);
        }
    }

    /**
     * Fragment whose handler receives every outcome; set once at construction.
     */
    final MessageUnreadFragment fragment;

    MessageUnreadResultCallback(MessageUnreadFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
