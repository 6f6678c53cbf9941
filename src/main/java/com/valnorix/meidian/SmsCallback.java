/*
 * Handles the answer to the SMS code request on the bank card check page. On code 0 a sent toast
 * shows and the resend countdown starts. Another code shows the server's message.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The SMS code was sent: the resend countdown starts. A refusal shows the server's message.
 */
final class SmsCallback extends ResponseCallback {

    final BankCardAuthActivity activity;

    SmsCallback(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.bankcard_code_sent);
            // The countdown starts only after the server accepts the send. A network failure or a
            // refusal leaves it unstarted.
            activity.startCountDown();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
