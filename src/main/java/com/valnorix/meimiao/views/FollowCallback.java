/*
 * Handles the server's reply to BAHomepageView's follow or unfollow request. Both the reply and
 * the network error path call clearLoading, so the view can send another request either way. A
 * parsed reply with code 0 and data updates the view's status field as well as its display; any
 * other parsed reply only shows its message.
 */
package com.valnorix.meimiao.views;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * Answer to BAHomepageView's follow request: frees the request guard, then shows the new follow
 * status or the server's message.
 */
final class FollowCallback extends ResponseCallback {
	final BAHomepageView homepageView;

	FollowCallback(BAHomepageView homepageView) {
		this.homepageView = homepageView;
	}

	@Override
	public final void onComplete(String result) {
		BAHomepageView.clearLoading(homepageView);
		// When parsing yields null, neither branch below runs, so nothing is shown and the status
		// stays as it was.
		FollowResponse res = new Gson().fromJsonWithNoException(result, FollowResponse.class);
		if (res != null && res.code == 0 && res.data != null) {
			// The status field is stored before the display changes because HomepageActionListener
			// maps it through TextFormatUtils.mapStatus to choose the next request type.
			homepageView.status = res.data.isFollow;
			BAHomepageView.applyStatus(homepageView, res.data.isFollow);
		} else if (res != null) {
			ToastUtil.showToast(res.message);
		}
	}

	@Override
	public final void onException(ApiException e) {
		ToastUtil.showToastResId(R.string.network_error);
		BAHomepageView.clearLoading(homepageView);
	}
}
