package com.valnorix.meimiao.feature.cashier;

import android.text.TextUtils;

import com.valnorix.meimiao.model.PayResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The server took the order and pay type for paying: the pay manager pays it (WeChat; a debug
 * build through pay/pay_test). A refusal shows the server's word and leaves the cashier open.
 */
final class PayRequestCallback extends ResponseCallback {
    final CashierActivity activity;

    PayRequestCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        PayResponse result = activity.requestHelper.fromJson(response, PayResponse.class);
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        if (result != null && result.code == 0 && result.data != null) {
            activity.payManager.startPay(activity.getIntent().getStringExtra("order_id"));
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        } else {
            activity.showRequestFailed();
        }
    }
}
