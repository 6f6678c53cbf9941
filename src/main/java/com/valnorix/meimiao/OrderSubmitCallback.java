/*
 * Handles the order reply for OrderConfirmActivity. The raw reply is logged and then parsed into
 * OrderResponse. Code 0 stores data in orderInfo and, when it is present, refreshes the order
 * display; other codes show the server message if there is one. Exceptions, empty replies and
 * unparsable replies do nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.OrderResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class  OrderSubmitCallback extends ResponseCallback {
    final OrderConfirmActivity activity;
    OrderSubmitCallback(final OrderConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            DebugLogger.info(activity.tag, result);
            OrderResponse response = activity.jsonParser.a(result, OrderResponse.class);
            if (response != null) {
                if (response.code == 0) {
                    activity.orderInfo = response.data;
                    if (activity.orderInfo != null) {
                        OrderConfirmActivity.refreshOrderInfo(activity);

                        // 该来源的订单不可选快递
                        if (activity.orderInfo.source != null && OrderConfirmActivity.sourceType == activity.orderInfo.source.type) {
                            activity.expressRadio.setEnabled(false);
                            activity.pickupRadio.setText(R.string.order_pickup_tips_sample);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastHelper.showToast(response.message);
                    }
                }
            }
        }
    }

}
