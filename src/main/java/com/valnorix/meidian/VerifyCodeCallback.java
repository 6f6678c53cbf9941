package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.VerifyCodeResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The SMS code passed the check: a seller with a bank card goes on to the card, one without to
 * binding one, both with the code. A wrong code shows the server's message.
 */
final class VerifyCodeCallback extends ResponseCallback {

    final BankCardAuthActivity activity;
    final String code;

    VerifyCodeCallback(BankCardAuthActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        VerifyCodeResponse response = new JsonParser().fromJson(result, VerifyCodeResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            if (response.data.hasBankcard == 1) {
                activity.openBankCard(code);
            } else {
                activity.openBankCardSetting(code);
            }
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
