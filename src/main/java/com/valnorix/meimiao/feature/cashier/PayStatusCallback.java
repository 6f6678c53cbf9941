/*
 * Handles the reply to the web cashier's pay-status check. It clears the in-flight flag, hides the
 * loading dialog and parses a PayStatusResponse. It then either toasts an error, finishes with
 * RESULT_OK when paid is 1, or shows the notice dialog.
 */
package com.valnorix.meimiao.feature.cashier;

import android.app.Activity;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.PayStatusResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** Whether the order is paid: paid closes the web cashier with RESULT_OK; unpaid tells so. */
final class PayStatusCallback extends ResponseCallback {
    final MLSPayWebActivity activity;

    PayStatusCallback(MLSPayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        // On a failed request this path only toasts; requestInFlight and the loading dialog are
        // not touched here.
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        PayStatusResponse result = activity.requestHelper.fromJson(response, PayStatusResponse.class);
        if (result == null || result.code != 0 || result.data == null) {
            // With no parsed reply the load error text is shown; otherwise the server's message is
            // shown as it came.
            ToastUtil.showToast(result == null ? activity.getString(R.string.load_error) : result.message);
        } else if (result.data.paid == 1) {
            ToastUtil.showToastResId(R.string.pay_web_paid);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Any paid value other than 1 counts as unpaid.
            activity.showNoticeDialog();
        }
    }
}
