/*
 * Ends the scanner after an order confirmation request, whichever way it went: a load-error toast
 * on failure, otherwise the server's message when the response parses.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** A scanned order was confirmed as received, or refused: the server's word, and the scanner closes. */
final class OrderCallback extends ResponseCallback {
    /**
     * Holds the scanner screen through ref.activity; both outcomes finish that activity.
     */
    final ActivityRef ref;

    OrderCallback(ActivityRef ref) {
        this.ref = ref;
    }

    @Override
    public void onException(ApiException e) {
        ToastUtil.showToastResId(R.string.load_error);
        ref.activity.finish();
    }

    @Override
    public void onComplete(String response) {
        SimpleResponse result = new JsonParser().fromJson(response, SimpleResponse.class);
        // An unparseable response shows no toast but still closes the screen.
        if (result != null) {
            ToastUtil.showToast(result.message);
        }
        ref.activity.finish();
    }
}
