/*
 * Posts the comment request's outcome to the comment fragment's handler as a message: 10001 on an
 * exception, 10003 with the raw response string as obj when text arrives, and 10002 for a null or
 * empty response. No parsing is done here.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MessageCommentCallback extends ResponseCallback {

	final MessageCommentFragment messageCommentFragment;

	MessageCommentCallback(MessageCommentFragment messageCommentFragment) {
		this.messageCommentFragment = messageCommentFragment;
	}

	@Override
	public final void onException(ApiException e) {
		this.messageCommentFragment.handler.sendEmptyMessage(10001);

	}

	@Override
	public final void onComplete(String result) {
		if (!TextUtils.isEmpty(result)) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 10003;
			this.messageCommentFragment.handler.sendMessage(msg);
		} else {
			this.messageCommentFragment.handler.sendEmptyMessage(10002);
		}
	}
}
