/*
 * Handles pushed one-to-one chat messages by parsing each JSON payload into a ChatListResponse,
 * appending a non-empty list to the adapter, refreshing it and posting a scroll to the end. The
 * first push also moves loadState from LOADING to LOADED.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ChatListResponse;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.ToastHelper;

final class MessageCountListener implements MessageListener {

	final IMo2oActivity activity;
	
	MessageCountListener(IMo2oActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onMessage(String msg) {
		DebugLogger.error("message-count-listener—1v1   " + msg);
		ChatListResponse chatListResponse = activity.jsonParser.fromJson(msg, ChatListResponse.class);
		if (chatListResponse != null) {
			if (chatListResponse.code == 0) {
				// A push counts as new messages only when count is positive and the list is
				// non-empty, so a count of 0 with items falls to the else branch.
				if (chatListResponse.data != null && chatListResponse.data.count > 0 
						&& chatListResponse.data.list != null && chatListResponse.data.list.size() > 0) {
					// Either way the first push sets loadState to LOADED. Only when that first
					// push is empty is the first history page loaded, with an empty id.
					if (activity.loadState == LoadState.LOADING) {
						activity.loadState = LoadState.LOADED;
					}
					activity.messageAdapter.addAll(chatListResponse.data.list);
					activity.messageAdapter.notifyDataSetChanged();
					activity.chatList.post(new ScrollListRunnable(activity));
				} else {
					if (activity.loadState == LoadState.LOADING) {
						activity.loadState = LoadState.LOADED;
						IMo2oActivity.requestMessages(activity, "");
					}
				}
			} else if(!TextUtils.isEmpty(chatListResponse.message)){
				ToastHelper.showToast(chatListResponse.message);
			}
		}
	}
}
