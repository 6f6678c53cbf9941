/*
 * Forwards a request's response to ChatBaseFragment's handler and leaves parsing to the handler. A
 * non-empty body is sent as message 10003 with the raw string in obj. An empty body posts 10002
 * and a request exception posts 10001.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ChatBaseCallback extends ResponseCallback {
    final ChatBaseFragment fragment;

    ChatBaseCallback(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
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
