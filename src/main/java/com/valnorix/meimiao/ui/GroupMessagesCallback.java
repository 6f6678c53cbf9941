package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The group's messages the user has not seen yet; without any, its history is shown.
 */
final class GroupMessagesCallback extends ResponseCallback {
    final IMGroupActivity activity;

    GroupMessagesCallback(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        activity.onHistoryLoaded(response);
    }
}
