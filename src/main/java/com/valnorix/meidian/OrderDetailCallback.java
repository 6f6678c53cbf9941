/*
 * Handles the order detail answer, updating the page's request marks first. On success, the buyer
 * id is kept and showOrderDetail fills the page; on a refusal, the server message shows.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.OrderDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The order arrived: the page shows it, and its buyer is the one the contact button chats with.
 */
final class OrderDetailCallback extends ResponseCallback {

    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        OrderDetailActivity.markRequestFailed(activity);
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        OrderDetailActivity.markRequestFinished(activity);
        activity.dismissLoadingDialog();
        OrderDetailResponse response = new JsonParser().fromJson(result, OrderDetailResponse.class);
        // A null parse shows no message; only a parsed refusal reaches the toast.
        if (response != null && response.code == 0 && response.data != null) {
            // sellerId is assigned before showOrderDetail runs, so the contact button uses this
            // order's buyer from the start.
            activity.sellerId = response.data.buyerId;
            OrderDetailActivity.showOrderDetail(activity, response.data);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
