/*
 * Builds order requests that always send pay_type "weixin"; payOrder sends only the order id
 * besides that, while createOrder adds delivery and remark fields depending on its inputs.
 */
package com.valnorix.meimiao.api;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ReceiverAddress;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

public final class OrderPayApi extends BaseApi {

	public static void payOrder(String orderId, ResponseCallback callback) {
		params.clear();
		addParam("order_id", orderId);
		addParam("pay_type", "weixin");
		ApiClient.sendRequest(params, "order/order_pay", "post", callback);
	}
	
	public static void createOrder(String orderId, ReceiverAddress address, String orderRemark, String expressType, ResponseCallback callback) {
		params.clear();
		addParam("order_id", orderId);
		addParam("pay_type", "weixin");
		addParam("express_type", expressType);
		// With a null address no receiver fields are sent.
		if (address != null) {
			addParam("receiver_name", address.receiverName);
			addParam("receiver_mobile", address.receiverPhone);
			
			// Address text is sent only when expressType is exactly "0"; any other value, or null,
			// sends name and mobile without it.
			if ("0".equals(expressType)) {
				addParam("receiver_address", address.receiverAddress);
			}
		}
		if (!TextUtils.isEmpty(orderRemark)) {
			addParam("order_remark", orderRemark);
		}
		ApiClient.sendRequest(params, "order/order_create", "post", callback);
	}
}
