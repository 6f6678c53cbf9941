/*
 * Relays the shop goods response to the fragment's handler: a non-empty body goes as message 10003
 * with the text attached, an empty body as 10002, and a failure as 10001.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ShopGoodsCallback extends ResponseCallback {

	final ShopGoodsFrament f;

	ShopGoodsCallback(ShopGoodsFrament f) {
		this.f = f;
	}

	@Override
	public final void onException(ApiException e) {
		f.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String responseBody) {
		DebugLogger.info("Showlist/shop" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			final Message msg = new Message();
			msg.obj = responseBody;
			msg.what = 10003;
			f.handler.sendMessage(msg);
		} else {
			f.handler.sendEmptyMessage(10002);
		}
	}
}
