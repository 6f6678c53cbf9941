/*
 * Handles one page of chat history for IMGroupActivity and ends the in-flight state the activity
 * tracks in sending. Every path, including a failed request and an unparseable reply, clears
 * sending. On code 0 with messages, the adapter gets the new cursor and messages. On the first
 * page only, a type-10 separator is inserted, a scroll to the end is posted and pageState moves to
 * LOADED. firstLoad is cleared once a page is short or empty, and ScrollListener then stops asking
 * for more.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ChatListResponse;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.utils.UserSession;

final class HistoryCallback extends ResponseCallback {
    final IMGroupActivity activity;

    HistoryCallback(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.sending = false;
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.error(response + "+++getHistory");
        // Hides the header that ScrollListener shows while it waits for this page.
        activity.listHeaderView.setVisibility(View.GONE);
        ChatListResponse lr = activity.jsonParser.fromJson(response, ChatListResponse.class);
        if (lr == null) {
            activity.sending = false;
        } else {
            if (lr.code == 0) {
                if (lr.data != null && lr.data.list != null && lr.data.list.size() > 0) {

                    activity.messageAdapter.setCursor(lr.data.cursor);
                    activity.messageAdapter.addMessages(lr.data.list);

                    // The separator goes in at the index equal to this page's size: with 12
                    // messages it lands at index 12, and pageState then keeps later pages from
                    // adding another.
                    if (activity.pageState == LoadState.NOT_LOADED) {
                        ChatMessage separator = new ChatMessage();
                        separator.type = 10;
                        activity.messageAdapter.addItem(lr.data.list.size(), separator);
                        activity.messageList.post(new HistoryScrollTask(this));
                        activity.pageState = LoadState.LOADED;
                    }

                    activity.messageAdapter.notifyDataSetChanged();

                    // Pages hold up to 10 items here: 7 items clears firstLoad, while 10 keeps it
                    // true so the next idle scroll to the top asks again.
                    if (lr.data.list.size() < 10) {
                        activity.firstLoad = false;
                    }
                } else {
                    activity.firstLoad = false;
                }
            } else if (lr.code == 450001) {
                activity.showErrorAndFinish(lr.message);
            } else if (lr.code == 450002) {
                UserSession.startLoginActivity(activity);
            } else if (!TextUtils.isEmpty(lr.message)) {
                ToastHelper.showToast(lr.message);
            }
            // Reached for every non-null reply, whatever its code.
            activity.sending = false;
        }
    }
}
