/*
 * Parses the shop detail response and binds its data into the fragment's shop info view; a request
 * failure posts 10001 to the handler.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ShopDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ShopShowListCallback extends ResponseCallback {

	final ShopShowListFragment f;

	ShopShowListCallback(ShopShowListFragment f) {
		this.f = f;
	}

	@Override
	public final void onException(ApiException e) {
		f.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String responseBody) {
		if (!TextUtils.isEmpty(responseBody)) {
			final JsonParser parser = new JsonParser();
			final ShopDetailResponse shopDetail = parser.parse(responseBody,
					ShopDetailResponse.class);
			// Binding needs code 0 and data present; otherwise a non-empty server message is shown
			// as a toast, while an unparsable body or an empty message shows nothing.
			if (shopDetail != null && shopDetail.code == 0
					&& shopDetail.data != null) {
				f.shopInfoView.bindData(shopDetail.data);
			} else if (shopDetail != null && !TextUtils.isEmpty(shopDetail.message)) {
				ToastHelper.showToast(shopDetail.message);
			}
		}
	}
}
