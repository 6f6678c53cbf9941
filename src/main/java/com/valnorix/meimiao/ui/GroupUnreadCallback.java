package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Passes the unread response to IMGroupActivity.onHistoryLoaded. Failures go to the handler as 10002,
 * the same as the group-info request.
 */
final class GroupUnreadCallback extends ResponseCallback {
    final IMGroupActivity activity;

    GroupUnreadCallback(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.error(response + "+++getUnread");
        activity.onHistoryLoaded(response);
    }
}
