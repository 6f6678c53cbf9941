package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The card was saved: the user is fetched again (he now has a card). A changed card returns to the
 * card page, which reloads it; a newly bound one closes the bank card screens. A refusal shows the
 * server's message and allows another try.
 */
final class BankCardSaveCallback extends ResponseCallback {

    final BankCardsSettingActivity activity;

    BankCardSaveCallback(BankCardsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        activity.requestInFlight = false;
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.bankcard_saved);
            MyApplication.getInstance().refreshUserInfo();
            if (activity.model == 0) {
                activity.setResult(BankCardsSettingActivity.RESULT_OK);
                activity.finish();
            } else {
                BankCardsSettingActivity.finishAllActivities();
            }
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
