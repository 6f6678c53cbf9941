package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.model.StateListener;

final class UnreadCountCallback extends ResultCallback {
	final MessageMenuItem menuItem;
	final StateListener callback;

	UnreadCountCallback(MessageMenuItem menuItem, StateListener callback) {
		this.menuItem = menuItem;
		this.callback = callback;
	}

	@Override
	public final void onException(ApiException exception) {
		if (callback != null) {
			exception.getMessage();
		}
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			final MessageListResponse messageListResponse = menuItem.gson
					.fromJsonWithNoException(response,
							MessageListResponse.class);
			if (messageListResponse != null && messageListResponse.code == 0 && messageListResponse.data != null) {
				final int count = messageListResponse.data.count;
				if (count > 0) {
					menuItem.setLabel(String.valueOf(count));
					if (callback != null) {
						callback.onStateChanged(true);
					}
					return;
				}
			}

			menuItem.removeListener(callback);
		}
	}
}
