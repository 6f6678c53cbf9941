/*
 * Sends the notification request's outcome to the notification fragment's handler: 10001 on an
 * exception, 10003 with the raw text on a non-empty result, 10002 otherwise.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MessageNotificationCallback extends ResponseCallback {

    final MessageNotificationFragment messageNotificationFragment;

    MessageNotificationCallback(MessageNotificationFragment messageNotificationFragment) {
        this.messageNotificationFragment = messageNotificationFragment;
    }

    @Override
    public final void onException(ApiException e) {
        this.messageNotificationFragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A new Message is built only when there is text to carry in obj; the other outcomes
            // need no payload and use sendEmptyMessage.
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10003;
            this.messageNotificationFragment.handler.sendMessage(msg);
        } else {
            this.messageNotificationFragment.handler.sendEmptyMessage(10002);
        }
    }
}
