/*
 * Reports the result of submitting a list of items: on success the server's message is toasted and
 * the caller's callback runs, and failures are turned into toasts.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.ui.SimpleCallback;

final class ListSubmitCallback extends ResponseCallback {

    final AccountManager manager;
    final SimpleCallback callback;

    ListSubmitCallback(AccountManager manager, SimpleCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onException(ApiException e) {
        // Code -1 is reported as no network; for other codes the error body is parsed for a
        // message, with a generic server-error toast when none is found, and nothing is shown if
        // the body is empty.
        if (e.code != -1) {
            if (!TextUtils.isEmpty(e.getDetail())) {
                JsonParser parser = new JsonParser();
                SimpleResponse response = parser.parse(e.getDetail(), SimpleResponse.class);
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    ToastHelper.showToast(response.message);
                } else {
                    ToastHelper.showToast(R.string.server_return_error);
                }
            }
        } else {
            ToastHelper.showToast(R.string.no_network);
        }
    }

    @Override
    public void onComplete(String response) {
        if (TextUtils.isEmpty(response))
            return;

        JsonParser parser = new JsonParser();
        SimpleResponse sResponse = parser.parse(response, SimpleResponse.class);
        // Unlike BindCallback, the callback runs here even when the message is blank.
        if (sResponse != null) {
            ToastHelper.showToast(sResponse.message);
            callback.execute();
        }
    }

}
