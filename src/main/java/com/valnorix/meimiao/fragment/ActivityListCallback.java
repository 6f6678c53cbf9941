/*
 * Forwards a non-empty response body to the activity list fragment's handler as message 11 with
 * the body attached; failures are ignored.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ActivityListCallback extends ResponseCallback {

	final ActivityListFrament f;

	ActivityListCallback(ActivityListFrament f) {
		this.f = f;
	}

	@Override
	public final void onException(ApiException e) {
	}

	@Override
	public final void onComplete(String responseBody) {
		// A null or empty body sends nothing, so the handler gets no message at all for that
		// response.
		if (!TextUtils.isEmpty(responseBody)) {
			Message msg = new Message();
			msg.obj = responseBody;
			msg.what = 11;
			f.handler.sendMessage(msg);
		}
	}
}
