/*
 * Finishes a like or unlike request from the goods or show detail screen: clears that screen's
 * busy state, applies the new state and count to the shared LikeInfo on success, and redraws the
 * mark.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The like of the goods show or of the show was added (isLike 1) or taken back (0): its count and
 * mark follow; a refusal leaves them as they were.
 */
final class LikeCallback extends ResponseCallback {
	final GoodsDetailActivity goods;
	final ShowDetailActivity show;
	/**
	 * 1 asks for liked, 0 for not liked; one of goods and show is null, chosen by the constructor
	 * used.
	 */
	final int isLike;

	LikeCallback(GoodsDetailActivity activity, int isLike) {
		this.goods = activity;
		this.show = null;
		this.isLike = isLike;
	}

	LikeCallback(ShowDetailActivity activity, int isLike) {
		this.goods = null;
		this.show = activity;
		this.isLike = isLike;
	}

	@Override
	public void onException(ApiException e) {
		if (goods != null) {
			GoodsDetailActivity.resetRequestInFlight(goods);
			goods.showNetworkErrorToast();
			goods.views.bindLike(goods.show.likeInfo);
		} else {
			// Selects the mark only when the failed request was an unlike, so it again shows the
			// state from before the request.
			show.likeButton.setSelected(isLike == 0);
			show.showRequestFailed();
		}
	}

	@Override
	public void onComplete(String response) {
		if (goods != null) {
			GoodsDetailActivity.clearRequestInFlight(goods);
			goods.dismissLoadingDialog();
		} else {
			show.requestInFlight = false;
			show.dismissLoadingDialog();
		}
		SimpleResponse result = new JsonParser().fromJson(response, SimpleResponse.class);
		LikeInfo likeInfo = goods != null ? goods.show.likeInfo
				: show.showData == null ? null : show.showData.likeInfo;
		if (result != null && result.code == 0 && likeInfo != null) {
			// The count moves only on a real change: liking with isLike 0 and count 4 gives 5,
			// while a repeated like leaves 4.
			if (likeInfo.isLike != isLike) {
				likeInfo.count += isLike == 0 ? -1 : 1;
			}
			likeInfo.isLike = isLike;
		} else if (result != null) {
			ToastUtil.showToast(result.message);
		}
		if (goods != null) {
			goods.views.bindLike(goods.show.likeInfo);
		} else if (likeInfo != null) {
			show.likeButton.setSelected(likeInfo.isLike == 1);
			show.setLikeCount(likeInfo.count);
			show.updateLikeIcon();
		}
	}
}
