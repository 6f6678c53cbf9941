/*
 * Turns the pay-request reply into a toast and a message on the WxPayHelper's handler: what 0xC8
 * carries a usable PayResponse, 0xC9 marks failure, and an exception sends 0xC9 with no object.
 */
package com.valnorix.meimiao.utils;

import android.os.Message;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.PayResponse;

final class PayResponseCallback extends ResponseCallback {
	final WxPayHelper owner;

	PayResponseCallback(WxPayHelper owner) {
		this.owner = owner;
	}

	public final void onException(ApiException exception) {
		ToastHelper.showToast(2131361986);
		owner.handler.sendEmptyMessage(0xC9);
	}

	public final void onComplete(String result) {
		PayResponse response = new JsonParser().fromJson(result, PayResponse.class);
		Message msg = new Message();
		// Success needs a parsed response with code 0 and non-null data; on failure the response,
		// possibly null, is still attached as obj.
		if (response == null || (response.code != 0) || (response.data == null)) {
			msg.obj = response;
			msg.what = 0xC9;
			ToastHelper.showToast(2131361986);
		} else {
			msg.obj = response;
			msg.what = 0xC8;
			ToastHelper.showToast(2131362003);
		}

		this.owner.handler.sendMessage(msg);
	}
}
