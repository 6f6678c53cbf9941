package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The messages the other user sent while the chat was closed; without any, the history is shown.
 */
final class ChatStartResponseHandler extends ResponseCallback {
    final IMo2oActivity activity;

    ChatStartResponseHandler(IMo2oActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        activity.dismissLoadingDialog();
        IMo2oActivity.onMessagesLoaded(activity, response);
    }
}
