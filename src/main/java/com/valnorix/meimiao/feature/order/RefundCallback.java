/*
 * Ends the refund request: a parsed reply clears the in-flight flag and the loading dialog, then
 * shows the success view for code 0 or toasts the server's message.
 */
package com.valnorix.meimiao.feature.order;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The refund was taken: the success view; refused: the server's word, and the form stays. */
final class RefundCallback extends ResponseCallback {
    final ApplyRefundActivity activity;

    RefundCallback(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        SimpleResponse result = new JsonParser().fromJson(response, SimpleResponse.class);
        // For an unparsable reply only the failure message is shown.
        if (result == null) {
            activity.showRequestFailed();
            return;
        }
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        if (result.code == 0) {
            activity.showRefundSuccess();
        } else {
            ToastUtil.showToast(result.message);
        }
    }
}
