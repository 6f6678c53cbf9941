package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The show of the goods detail came: it fills the screen. */
final class ShowDetailCallback extends ResponseCallback {
	final GoodsDetailActivity activity;

	ShowDetailCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		ToastUtil.showToastResId(R.string.load_error);
	}

	@Override
	public void onComplete(String response) {
		GoodsDetailActivity.onShowDetailLoaded(activity, response);
	}
}
