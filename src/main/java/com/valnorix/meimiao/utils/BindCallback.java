/*
 * Handles the server reply to a bind request: a failure shows the upload-failed toast, and a reply
 * is parsed as a SimpleResponse whose message is shown before the caller's callback runs.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.ui.SimpleCallback;

final class BindCallback extends ResponseCallback {

    final UserSession manager;
    final SimpleCallback callback;

    BindCallback(UserSession manager, SimpleCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onException(ApiException e) {
        ToastHelper.showToast(R.string.upload_failed);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response))
            return;

        JsonParser parser = new JsonParser();
        SimpleResponse sResponse = parser.parse(response, SimpleResponse.class);
        // The callback runs only when a non-empty message came back; an empty body, a null parse
        // result or a blank message leaves it uncalled.
        if (sResponse != null && !TextUtils.isEmpty(sResponse.message)) {
            ToastHelper.showToast(sResponse.message);
            callback.execute();
        }
    }

}
