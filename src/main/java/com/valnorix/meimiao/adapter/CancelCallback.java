/*
 * Handles the server reply to a finish-order request. On success it marks the tapped row's order
 * as status 4; on a failure that carries a message it shows the message as a toast. In both cases
 * it then refreshes the list through the adapter.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class CancelCallback extends ResultCallback {
	final CancelClickListener listener;
	final View view;

	CancelCallback(CancelClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	/**
	 * Exceptions cause no change to the list or any message.
	 */
	@Override
	public void onException(ApiException e) {
	}

	@Override
	public void onComplete(String result) {
		Logger.d(result);
		// A reply that cannot be parsed gives null and leaves the list untouched.
		SimpleResponse response = new Gson().fromJsonWithNoException(result, SimpleResponse.class);
		if (response != null) {
			if (response.code == 0) {
				// The view's tag holds the row position that OrderListAdapter stored when it bound
				// the cancel button.
				listener.adapter.getItem((Integer) view.getTag()).orderStatus = 4;
			} else {
				// A failure with no message returns before the refresh.
				if (TextUtils.isEmpty(response.message)) {
					return;
				}
				ToastUtil.showToast(response.message);
				System.out.println();
			}
			listener.adapter.notifyDataSetChanged();
		}
	}
}
