/*
 * Reads the address lookup reply for OrderConfirmActivity and switches its address header between
 * an add-address prompt and a filled address block. With code 0, the reply's data becomes the
 * activity's addressInfo: a null address shows the prompt, and otherwise the block is shown and
 * bound. Other codes only toast the server message. Empty or unparsable replies and exceptions
 * change nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.OrderDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class OrderConfirmAddressCallback extends ResponseCallback {
	
	final OrderConfirmActivity activity;

	OrderConfirmAddressCallback(OrderConfirmActivity orderConfirmActivity) {
		activity = orderConfirmActivity;
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			Logger.print(response);
			OrderDetailResponse orderDetailResponse = activity.gson.fromJsonWithNoException(response,
 					OrderDetailResponse.class);
			if (orderDetailResponse != null) {
				if (orderDetailResponse.code == 0) {
					activity.addressInfo = orderDetailResponse.data;
					// Either branch leaves exactly one of the two header layouts visible.
					if (activity.addressInfo == null) {
						activity.addressHeader.findViewById(R.id.addAddressLayout).setVisibility(View.VISIBLE);
						activity.addressHeader.findViewById(R.id.addressInfoLayout).setVisibility(View.GONE);
					} else {
						activity.addressHeader.findViewById(R.id.addAddressLayout).setVisibility(View.GONE);
						activity.addressHeader.findViewById(R.id.addressInfoLayout).setVisibility(View.VISIBLE);
						activity.bindAddress(activity.addressInfo);
					}
				} else {
					if (!TextUtils.isEmpty(orderDetailResponse.message)) {
						ToastUtil.showToast(orderDetailResponse.message);
					}
				}
			}
		}
	}

	@Override
	public final void onException(ApiException exception) {
	}

}
