/*
 * Turns the outcome of a contact search into messages on SearchContactActivity's handler, so the
 * response is processed on the handler's thread rather than inside the callback. A failure sends
 * what 10001 with an empty obj, a non-empty body sends what 10003 with the body as obj, and an
 * empty body sends an empty message 10002.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class SearchCallback extends ResponseCallback {
    final SearchContactActivity activity;

    SearchCallback(SearchContactActivity searchContactActivity) {
        this.activity = searchContactActivity;
    }

    @Override
    public final void onException(ApiException apiException) {
        Message message = new Message();
        message.obj = "";
        message.what = 10001;
        this.activity.handler.sendMessage(message);
    }

    @Override
    public final void onComplete(String str) {
        DebugLogger.info("store/search:" + str);
        if (!TextUtils.isEmpty(str)) {
            Message message = new Message();
            message.obj = str;
            message.what = 10003;
            this.activity.handler.sendMessage(message);
            return;
        }
        this.activity.handler.sendEmptyMessage(10002);
    }
}
