package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.OrderResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * Stores the order returned by the server and shows the page once there is data.
 */
final class OrderConfirmDetailCallback extends ResultCallback {
	
	final OrderConfirmActivity activity;

	OrderConfirmDetailCallback(OrderConfirmActivity orderConfirmActivity) {
		activity = orderConfirmActivity;
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			Logger.printWithTag(activity.tag, response);
			OrderResponse orderResponse = activity.gson.fromJsonWithNoException(response, OrderResponse.class);
			// Only code 0 is accepted. An empty, unparsable or failed response never calls
			// bindOrderInfo.
			if (orderResponse != null && orderResponse.code == 0) {
				// orderInfo is assigned even when null, but bindOrderInfo runs only with data.
				activity.orderInfo = orderResponse.data;
				if (activity.orderInfo != null) {
					activity.bindOrderInfo();
				}
			}
		}
	}

	/**
	 * Errors are dropped silently.
	 */
	@Override
	public final void onException(ApiException exception) {
	}

}
