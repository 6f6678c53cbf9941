/*
 * Passes a non-empty response body to the user center fragment's unread-count update; empty bodies
 * and request failures are dropped without any feedback.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UserCenterTimerCallback extends ResponseCallback {

	final UserCenterFragment f;

	UserCenterTimerCallback(UserCenterFragment f) {
		this.f = f;
	}

	@Override
	public final void onException(ApiException e) {
	}

	@Override
	public final void onComplete(String responseBody) {
		// Null or empty text stops here, so updateUnreadCount only ever receives content from this
		// path.
		if (!TextUtils.isEmpty(responseBody)) {
			DebugLogger.error("LifeCycle:timer:" + responseBody);
			f.updateUnreadCount(responseBody);
		}
	}
}
