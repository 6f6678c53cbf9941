/*
 * Handles the answer to a goods request from GoodsDetailActivity: a good answer (code 0 with data)
 * opens SKUActivity with the raw JSON and the screen's show id, while a network failure toasts
 * load_error.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.SKUActivity;
import com.valnorix.meimiao.model.GoodsResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The goods to buy came with their SKUs: the SKU choice opens, for the show they came from. */
final class BuyCallback extends ResponseCallback {
	final GoodsDetailActivity activity;

	BuyCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		GoodsDetailActivity.resetShopRequesting(activity);
		ToastUtil.showToastResId(R.string.load_error);
	}

	@Override
	public void onComplete(String response) {
		// Reset runs before parsing, so it happens even when the body cannot be read.
		GoodsDetailActivity.resetShopRequesting(activity);
		GoodsResponse goods = activity.jsonParser.fromJson(response, GoodsResponse.class);
		if (goods != null && goods.code == 0 && goods.data != null) {
			Intent intent = new Intent(activity, SKUActivity.class);
			// The unparsed response is passed on, so SKUActivity reads the goods from it itself.
			intent.putExtra("good_info", response);
			intent.putExtra("show_id", activity.showId);
			activity.startActivity(intent);
		} else if (goods != null && !TextUtils.isEmpty(goods.message)) {
			ToastUtil.showToast(goods.message);
		}
	}
}
