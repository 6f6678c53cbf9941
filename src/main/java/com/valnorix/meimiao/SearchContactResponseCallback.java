/*
 * Relays the search reply to SearchContactActivity's handler instead of touching views. An
 * exception becomes message 10001 with empty text, a non-empty reply becomes 10003 carrying the
 * raw string, and an empty reply becomes 10002. The reply is logged before the check, so empty
 * replies are logged too.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class SearchContactResponseCallback extends ResultCallback {
	
	final SearchContactActivity activity;

	SearchContactResponseCallback(SearchContactActivity searchContactActivity) {
		activity = searchContactActivity;
	}

	@Override
	public final void onException(ApiException exception) {
		Message msg = new Message();
		msg.obj = "";
		msg.what = 10001;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onComplete(String response) {
		Logger.printMessage("store/search:" + response);
		if (!TextUtils.isEmpty(response)) {
			Message msg = new Message();
			msg.obj = response;
			msg.what = 10003;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(10002);
		}
	}
}
