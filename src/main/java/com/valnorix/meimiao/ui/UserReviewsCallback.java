package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** A page of reviews came (message 10003 to the screen), or the request failed (10001). */
final class UserReviewsCallback extends ResponseCallback {
	final UserReviewsListActivity activity;

	UserReviewsCallback(UserReviewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		activity.handler.sendEmptyMessage(10001);
	}

	@Override
	public void onComplete(String response) {
		activity.handler.obtainMessage(10003, response).sendToTarget();
	}
}
