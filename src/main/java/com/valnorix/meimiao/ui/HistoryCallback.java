package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ChatListResponse;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

/**
 * Handles one page of older messages. It adds them, and for the first non-empty page it also
 * inserts a separator and scrolls to the end.
 */
final class HistoryCallback extends ResponseCallback {
    final IMGroupActivity activity;

    HistoryCallback(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        // finishHistoryLoad is called on every path out of this callback, failure included.
        IMGroupActivity.finishHistoryLoad(activity);
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.error(response + "+++getHistory");
        // The header that ScrollListener shows at the top is hidden as soon as any response
        // arrives, before parsing.
        activity.headerView.setVisibility(View.GONE);
        ChatListResponse lr = activity.jsonParser.fromJson(response, ChatListResponse.class);
        if (lr == null) {
            IMGroupActivity.finishHistoryLoad(activity);
        } else {
            if (lr.code == 0) {
                if (lr.data != null && lr.data.messages != null && lr.data.messages.size() > 0) {

                    activity.messageAdapter.setCursor(lr.data.cursor);
                    activity.messageAdapter.addMessages(lr.data.messages);

                    if (activity.historyState == LoadState.STATE_INITIAL) {
                        ChatMessage separator = new ChatMessage();
                        separator.type = 10;
                        // The type-10 separator goes at index messages.size(). With a 10-message
                        // page it lands at position 10.
                        activity.messageAdapter.addItem(lr.data.messages.size(), separator);
                        activity.messageList.post(new HistoryScrollTask(this));
                        // The separator and the scroll happen only once, on the first non-empty
                        // page. After that historyState stays STATE_LOADED.
                        activity.historyState = LoadState.STATE_LOADED;
                    }

                    activity.messageAdapter.notifyDataSetChanged();

                    // A page shorter than 10 is treated as the last one. A missing or empty list
                    // also ends history.
                    if (lr.data.messages.size() < 10) {
                        IMGroupActivity.markHistoryEnd(activity);
                    }
                } else {
                    IMGroupActivity.markHistoryEnd(activity);
                }
            } else if (lr.code == 450001) {
                activity.exitWithMessage(lr.message);
            } else if (lr.code == 450002) {
                IMGroupActivity.redirectToLogin();
            } else if (!TextUtils.isEmpty(lr.message)) {
                ToastHelper.showToast(lr.message);
            }
            // This runs for every parsed response, error codes included.
            IMGroupActivity.finishHistoryLoad(activity);
        }
    }
}
