/*
 * Handles the reply to a chat history request by parsing the JSON into a ChatListResponse, adding
 * a non-empty page to the message adapter and refreshing the list. Every outcome, including an
 * exception, ends with resetTextSending.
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

final class ChatMessageCallback extends ResponseCallback {
	
	final IMo2oActivity activity;
	
	ChatMessageCallback(IMo2oActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onException(ApiException exception) {
		IMo2oActivity.resetTextSending(activity);
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String response) {
		DebugLogger.error("His++++" + response);
		// The loading header is hidden first, so it disappears even when the reply is empty or
		// unparseable.
		activity.headerView.setVisibility(View.GONE);
		ChatListResponse chatListResponse = activity.jsonParser.fromJson(response, ChatListResponse.class);
		if (chatListResponse != null) {
			if (chatListResponse.code == 0) {
				if (chatListResponse.data != null && chatListResponse.data.list != null && chatListResponse.data.list.size() > 0) {
					activity.messageAdapter.addMessages(chatListResponse.data.list);
					if (activity.historyState == LoadState.LOADING) {
						ChatMessage message = new ChatMessage();
						message.type = 4;
						// The type 4 item goes at the index equal to the page size, so a page of
						// 10 places it at position 10.
						activity.messageAdapter.addItem(chatListResponse.data.list.size(), message);
						activity.historyState = LoadState.LOADED;
						activity.chatList.post(new ChatScrollTask(this));
					}
					activity.messageAdapter.notifyDataSetChanged();
					// A short page, such as 7 items, calls resetFirstLoad just as an empty page
					// does.
					if (chatListResponse.data.list.size() < 10) {
						IMo2oActivity.resetFirstLoad(activity);
					}
				} else {
					IMo2oActivity.resetFirstLoad(activity);
				}
			} else if(!TextUtils.isEmpty(chatListResponse.message)) {
				ToastHelper.showToast(chatListResponse.message);
			}
			IMo2oActivity.resetTextSending(activity);
		} else {
			IMo2oActivity.resetTextSending(activity);
		}
	}
}
