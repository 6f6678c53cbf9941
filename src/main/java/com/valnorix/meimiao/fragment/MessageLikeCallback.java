/*
 * Sends the like request's outcome to the like fragment's handler: an exception becomes message
 * 10001 and a completed request becomes 10003 with the response text, or 10002 without it.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MessageLikeCallback extends ResponseCallback {

    final MessageLikeFragment messageLikeFragment;

    MessageLikeCallback(MessageLikeFragment messageLikeFragment) {
        this.messageLikeFragment = messageLikeFragment;
    }

    @Override
    public final void onException(ApiException e) {
        this.messageLikeFragment.handler.sendEmptyMessage(10001);

    }

    @Override
    public final void onComplete(String result) {
        // TextUtils.isEmpty treats null and an empty string alike, so both are reported as 10002.
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10003;
            this.messageLikeFragment.handler.sendMessage(msg);
        } else {
            this.messageLikeFragment.handler.sendEmptyMessage(10002);
        }
    }
}
