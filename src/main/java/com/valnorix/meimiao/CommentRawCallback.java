/*
 * Forwards a raw response string to CommentActivity's handler. A non-empty body goes as message
 * 10003 carrying the string in obj, while an empty or null body becomes empty message 10002.
 * Failures are ignored.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class CommentRawCallback extends ResponseCallback {

    final CommentActivity activity;

    @Override
    public final void onException(final ApiException apiException) {
    }

    @Override
    public final void onComplete(final String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            Message msg = new Message();
            msg.obj = responseString;
            msg.what = 10003;
            activity.handler.sendMessage(msg);
        }
        else {
            activity.handler.sendEmptyMessage(10002);
        }
    }

    CommentRawCallback(final CommentActivity activity) {
        this.activity = activity;
    }
}
