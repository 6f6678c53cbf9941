package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** The comments of the goods show came: their number and the first two. */
final class CommentListCallback extends ResponseCallback {
	final SKUDetailActivity activity;

	CommentListCallback(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		SKUDetailActivity.bindComments(activity, null);
	}

	@Override
	public void onComplete(String response) {
		MessageListResponse result = activity.gson.fromJson(response, MessageListResponse.class);
		if (result != null && result.code == 0 && result.data != null) {
			SKUDetailActivity.setCommentCount(activity, result.data.count);
			SKUDetailActivity.bindComments(activity, result.data);
		} else {
			SKUDetailActivity.bindComments(activity, null);
		}
	}
}
