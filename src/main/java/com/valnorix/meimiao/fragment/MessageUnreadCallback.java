/*
 * Forwards the unread request's result to the unread fragment's handler: non-empty text goes as
 * message 10003 with the string as obj, empty text as 10002. Exceptions post nothing, so a failed
 * request leaves the handler unaware.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MessageUnreadCallback extends ResponseCallback {

	final MessageUnreadFragment messageUnreadFragment;

	MessageUnreadCallback(MessageUnreadFragment messageUnreadFragment) {
		this.messageUnreadFragment = messageUnreadFragment;
	}

	@Override
	public final void onException(ApiException e) {

	}

	@Override
	public final void onComplete(String result) {
		if (!TextUtils.isEmpty(result)) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 10003;
			this.messageUnreadFragment.handler.sendMessage(msg);
		} else {
			this.messageUnreadFragment.handler.sendEmptyMessage(10002);
		}
	}
}
