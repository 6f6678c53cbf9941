/*
 * Ends the picture upload started by HomepageLoadCallback. It hides progress on both success and
 * failure, and toasts the server's message when there is one. A failed request also posts handler
 * message 10001.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ResponseToastCallback extends ResponseCallback {

    final HomepageActivity activity;

    ResponseToastCallback(HomepageActivity homepageAct) {
        this.activity = homepageAct;
    }

    @Override
    public final void onException(ApiException exception) {
        this.activity.hideProgress();
        this.activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        // Progress is hidden before parsing, so it goes away even for an empty or unparsable body.
        this.activity.hideProgress();
        if (!(TextUtils.isEmpty(response))) {
            SimpleResponse simpleResponse = this.activity.gson.fromJsonWithNoException(response,
                    SimpleResponse.class);
            // The message is shown whatever the response code is.
            if (simpleResponse != null && !TextUtils.isEmpty(simpleResponse.message)) {
                ToastHelper.showToast(simpleResponse.message);
            }
        }
    }
}
