/*
 * Forwards the raw reply to the comment activity's handler. Non-empty text is posted as message
 * 10003 with the text attached. Empty text or an exception posts 10002 and hides the progress bar.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class TextMessageCallback extends ResultCallback {

	final CommentActivity activity;

	TextMessageCallback(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.handler.sendEmptyMessage(10002);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onComplete(String text) {
		if (!TextUtils.isEmpty(text)) {
			// The reply is passed to the handler instead of being parsed here.
			Message message = new Message();
			message.obj = text;
			message.what = 10003;
			activity.handler.sendMessage(message);
		} else {
			// An empty reply is treated like a failure.
			activity.handler.sendEmptyMessage(10002);
			activity.progressBar.setVisibility(View.GONE);
		}
	}

}
