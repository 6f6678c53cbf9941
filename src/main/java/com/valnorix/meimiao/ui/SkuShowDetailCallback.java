/*
 * Hands the raw response of the goods show request to SKUDetailActivity.bindShowDetail; a failure
 * only shows the load_error toast.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The goods show came: it fills the SKU detail. */
final class SkuShowDetailCallback extends ResponseCallback {
	final SKUDetailActivity activity;

	SkuShowDetailCallback(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		ToastUtil.showToastResId(R.string.load_error);
	}

	@Override
	public void onComplete(String response) {
		SKUDetailActivity.bindShowDetail(activity, response);
	}
}
