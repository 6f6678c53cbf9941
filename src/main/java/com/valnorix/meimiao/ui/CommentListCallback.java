/*
 * Handles a comment list answer for either the SKU detail or the show detail screen; on a failed
 * request or a bad answer (null, nonzero code or no data) the screen gets null instead of a list.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** The comments of a goods show (their number and the first two) or of a show (its first two) came. */
final class CommentListCallback extends ResponseCallback {
	final SKUDetailActivity goods;
	final ShowDetailActivity show;

	CommentListCallback(SKUDetailActivity activity) {
		this.goods = activity;
		this.show = null;
	}

	CommentListCallback(ShowDetailActivity activity) {
		this.goods = null;
		this.show = activity;
	}

	@Override
	public void onException(ApiException e) {
		if (goods != null) {
			SKUDetailActivity.bindComments(goods, null);
		} else {
			show.showComments(null);
		}
	}

	@Override
	public void onComplete(String response) {
		MessageListResponse result = new JsonParser().fromJson(response, MessageListResponse.class);
		// ok holds only when the body parsed, its code is 0 and it carries data.
		boolean ok = result != null && result.code == 0 && result.data != null;
		// A show only gets the list; the goods screen also gets the total count, set before the
		// rows are bound.
		if (show != null) {
			show.showComments(ok ? result.data : null);
		} else if (ok) {
			SKUDetailActivity.setCommentCount(goods, result.data.count);
			SKUDetailActivity.bindComments(goods, result.data);
		} else {
			SKUDetailActivity.bindComments(goods, null);
		}
	}
}
