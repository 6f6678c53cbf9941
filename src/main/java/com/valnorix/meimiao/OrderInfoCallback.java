/*
 * Parses the address reply for OrderConfirmActivity into OrderDetailResponse. Code 0 stores
 * response.data in the activity's addressInfo and binds it, and any other code shows the server
 * message as a toast when one is present. Failed requests, empty replies and unparsable replies
 * change nothing and show nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.OrderDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

// 获取用户收货地址信息
final class  OrderInfoCallback extends ResponseCallback {
    final OrderConfirmActivity activity;
    OrderInfoCallback(final OrderConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            OrderDetailResponse response = activity.gson.fromJsonWithNoException(result, OrderDetailResponse.class);
            if (response != null) {
                if (response.code != 0) {
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastHelper.showToast(response.message);
                    }
                } else {
                    // addressInfo is assigned before binding, so later reads of the field see the
                    // same data that was just bound.
                    activity.addressInfo = response.data;
                    activity.bindAddress(activity.addressInfo);
                }
            }
        }
    }

}
