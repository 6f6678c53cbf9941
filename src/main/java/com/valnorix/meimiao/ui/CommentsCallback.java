/*
 * Handles the comment list answer for GoodsDetailActivity: a good answer (code 0 with data) sets
 * the comment count and then binds the rows, while a failure or bad answer passes null to
 * onCommentsLoaded.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** The comments of the goods show came: their number and the first two are shown. */
final class CommentsCallback extends ResponseCallback {
	final GoodsDetailActivity activity;

	CommentsCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		GoodsDetailActivity.onCommentsLoaded(activity, null);
	}

	@Override
	public void onComplete(String response) {
		MessageListResponse result = activity.jsonParser.fromJson(response, MessageListResponse.class);
		if (result != null && result.code == 0 && result.data != null) {
			// The count comes from data.count, not from the number of rows received, and is set
			// before binding.
			activity.setCommentCount(result.data.count);
			GoodsDetailActivity.onCommentsLoaded(activity, result.data);
		} else {
			GoodsDetailActivity.onCommentsLoaded(activity, null);
		}
	}
}
