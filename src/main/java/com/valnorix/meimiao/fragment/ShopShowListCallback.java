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
		// Shop data is bound only for code 0 with data present. Otherwise any server message is
		// toasted. Empty bodies are ignored.
		if (!TextUtils.isEmpty(responseBody)) {
			final JsonParser parser = new JsonParser();
			final ShopDetailResponse obj = parser.parse(responseBody,
					ShopDetailResponse.class);
			if (obj != null && obj.code == 0
					&& obj.data != null) {
				f.shopInfoView.bindData(obj.data);
			} else if (obj != null && !TextUtils.isEmpty(obj.message)) {
				ToastHelper.showToast(obj.message);
			}
		}
	}
}
