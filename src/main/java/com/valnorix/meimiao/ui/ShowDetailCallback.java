/*
 * Two screens share this callback: the constructor used sets exactly one of goods or show, and
 * onComplete routes the raw response to that screen's loader. A failed request only shows the
 * load_error toast.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The show of the goods detail or of the show detail came: it fills the screen. */
final class ShowDetailCallback extends ResponseCallback {
	final GoodsDetailActivity goods;
	final ShowDetailActivity show;

	ShowDetailCallback(GoodsDetailActivity activity) {
		this.goods = activity;
		this.show = null;
	}

	ShowDetailCallback(ShowDetailActivity activity) {
		this.goods = null;
		this.show = activity;
	}

	@Override
	public void onException(ApiException e) {
		ToastUtil.showToastResId(R.string.load_error);
	}

	@Override
	public void onComplete(String response) {
		if (goods != null) {
			GoodsDetailActivity.onShowDetailLoaded(goods, response);
			return;
		}
		// Only reached with show set; the like count is read after the load call and is skipped
		// while showData or its likeInfo is null.
		show.onShowDetailLoaded(response);
		if (show.showData != null && show.showData.likeInfo != null) {
			show.setLikeCount(show.showData.likeInfo.count);
		}
	}
}
