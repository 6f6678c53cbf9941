/*
 * Handles the answer to deleting a comment on the SKU detail screen: code 0 reloads the comments
 * of the current show, any other parsed code toasts the server's message, and a failure shows the
 * network error toast.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** A comment of the goods show was deleted: the comments are loaded again. */
final class DeleteCommentCallback extends ResponseCallback {
	final SKUDetailActivity activity;

	DeleteCommentCallback(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		activity.showNetworkErrorToast();
	}

	@Override
	public void onComplete(String response) {
		SimpleResponse result = activity.gson.fromJson(response, SimpleResponse.class);
		if (result != null && result.code == 0) {
			SKUDetailActivity.callLoadComments(activity, activity.getShowId());
		} else if (result != null) {
			ToastUtil.showToast(result.message);
		}
	}
}
