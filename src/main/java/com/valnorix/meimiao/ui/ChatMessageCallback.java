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
 * Handles one history page from loadHistory. Every path must clear loadingHistory, or no further
 * page can load.
 */
final class ChatMessageCallback extends ResponseCallback {
	
	final IMo2oActivity activity;
	
	ChatMessageCallback(IMo2oActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.loadingHistory = false;
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String response) {
		DebugLogger.error("His++++" + response);
		activity.loadingView.setVisibility(View.GONE);
		ChatListResponse chatListResponse = activity.jsonParser.fromJson(response, ChatListResponse.class);
		if (chatListResponse != null) {
			if (chatListResponse.code == 0) {
				if (chatListResponse.data != null && chatListResponse.data.list != null && chatListResponse.data.list.size() > 0) {
					// Older messages go above the ones already shown.
					activity.chatAdapter.prependMessages(chatListResponse.data.list);
					// Only on the first non-empty page, a type-4 item goes right after the page,
					// e.g. at index 10 after 10 messages, between history and newer messages.
					if (activity.addedState == IConstants.STATE_IDLE) {
						ChatMessage message = new ChatMessage();
						message.type = 4;
						activity.chatAdapter.insertMessage(chatListResponse.data.list.size(), message);
						activity.addedState = IConstants.STATE_ACTIVE;
						activity.messageListView.post(new ChatScrollTask(this));
					}
					activity.chatAdapter.notifyDataSetChanged();
					// Fewer than the 10 requested, e.g. 7, means the oldest message has been
					// reached.
					if (chatListResponse.data.list.size() < 10) {
						activity.hasMoreHistory = false;
					}
				} else {
					activity.hasMoreHistory = false;
				}
			} else if(!TextUtils.isEmpty(chatListResponse.message)) {
				ToastHelper.showToast(chatListResponse.message);
			}
			activity.loadingHistory = false;
		} else {
			activity.loadingHistory = false;
		}
	}
}
