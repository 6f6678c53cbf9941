package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The like of the goods show was added (isLike 1) or taken back (0): its count and mark follow. */
final class LikeCallback extends ResponseCallback {
	final GoodsDetailActivity activity;
	final int isLike;

	LikeCallback(GoodsDetailActivity activity, int isLike) {
		this.activity = activity;
		this.isLike = isLike;
	}

	@Override
	public void onException(ApiException e) {
		GoodsDetailActivity.resetRequestInFlight(activity);
		activity.showNetworkErrorToast();
		activity.views.bindLike(activity.show.likeInfo);
	}

	@Override
	public void onComplete(String response) {
		GoodsDetailActivity.clearRequestInFlight(activity);
		activity.dismissLoadingDialog();
		SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
		if (result != null && result.code == 0) {
			if (activity.show.likeInfo.isLike != isLike) {
				activity.show.likeInfo.count += isLike == 0 ? -1 : 1;
			}
			activity.show.likeInfo.isLike = isLike;
		} else if (result != null) {
			ToastUtil.showToast(result.message);
		}
		activity.views.bindLike(activity.show.likeInfo);
	}
}
