/*
 * Ends a like or unlike request of the SKU detail. A failure resets the requesting flag and shows
 * a network toast. A success syncs the local LikeInfo with the action, then refreshes the icon and
 * the count text.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The like of the goods show was added (action 1) or taken back (0): its mark, count and likers follow. */
final class SkuLikeCallback extends ResponseCallback {
	final SKUDetailActivity activity;
	final int action;

	SkuLikeCallback(SKUDetailActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onException(ApiException e) {
		SKUDetailActivity.resetLikeRequesting(activity);
		activity.showNetworkErrorToast();
	}

	@Override
	public void onComplete(String response) {
		SKUDetailActivity.clearLikeRequesting(activity);
		activity.dismissLoadingDialog();
		SimpleResponse result = activity.gson.fromJson(response, SimpleResponse.class);
		// A null parse or a nonzero code leaves the like unchanged; the server's message is
		// toasted only when the body parsed.
		if (result == null || result.code != 0) {
			if (result != null) {
				ToastUtil.showToast(result.message);
			}
			return;
		}
		LikeInfo like = activity.showDetail.likeInfo;
		// The count changes only on a real change: count 5, isLike 0 and action 1 give 6 and 1,
		// while a repeated action leaves both alone.
		if (like.isLike != action) {
			like.count += action == 0 ? -1 : 1;
			like.isLike = action;
			if (activity.gridAdapter != null) {
				activity.gridAdapter.updateMembers(like, like.count, like.isLike);
			}
		}
		activity.updateLikeIcon();
		activity.likeCountView.setText(activity.getString(R.string.goods_detail_like_count, like.count));
	}
}
