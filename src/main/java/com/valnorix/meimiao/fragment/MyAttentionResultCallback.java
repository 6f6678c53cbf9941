/*
 * Handles the reply to one page request for a MyAttentionListFrament. It clears the list's loading
 * state, records the requested page on completion, and forwards the response to the fragment's
 * handler as a message code.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class MyAttentionResultCallback extends ResultCallback {

    @Override
    public final void onException(ApiException exception) {
        fragment.handler.sendEmptyMessage(10001);
        fragment.listView.resetLoading();
    }

    @Override
    public final void onComplete(String result) {
        Logger.debug("showlist/follow_show_list:" + result);
        fragment.listView.resetLoading();
        // The page is stored only on completion, so a failed request leaves the fragment's page
        // unchanged.
        fragment.page = page;
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10003;
            fragment.handler.sendMessage(msg);
        } else {
            fragment.handler.sendEmptyMessage(10002);
        }
    }

    final MyAttentionListFrament fragment;
    final int page;

    MyAttentionResultCallback(MyAttentionListFrament frament, int page) {
        super();
        this.fragment = frament;
        this.page = page;
    }
}
