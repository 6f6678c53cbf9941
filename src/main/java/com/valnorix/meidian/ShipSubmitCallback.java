/*
 * Handles the answer to the ship request made from the ship page. On code 0 a done toast shows and
 * the page closes with RESULT_OK. Any other code shows the server's message, and an unparsable
 * answer shows nothing.
 */
package com.valnorix.meidian;

import android.app.Activity;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The order was shipped: says so and closes, telling the order page it changed. A refusal shows
 * the server's message.
 */
final class ShipSubmitCallback extends ResponseCallback {

    final ShipActivity activity;

    ShipSubmitCallback(ShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.ship_done);
            // The result has to be set before finish() so that it reaches the page that started
            // this one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
