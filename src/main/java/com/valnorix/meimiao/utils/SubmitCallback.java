/*
 * Handles the reply to UserApi.submitItems, which is started from UserSession.uploadImages. Errors
 * show a toast chosen by error code and message. A parsed reply shows its message and then
 * notifies the listener.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.ui.CompletionCallback;

final class SubmitCallback extends ResponseCallback {
    final UserSession session;
    final CompletionCallback   listener;

    SubmitCallback(UserSession session, CompletionCallback listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onException(ApiException exception) {
        // Code -1 gets the loop-request-failed toast. Otherwise the error message is parsed as
        // JSON and its message is shown, falling back to the server-busy toast. An error with any
        // other code and an empty message shows nothing.
        if (exception.getErrorCode() == -1) {
            ToastUtil.showToastResId(R.string.loop_request_fail);
        } else if (!TextUtils.isEmpty(exception.getErrorMessage())) {
            Gson gson = new Gson();
            SimpleResponse simpleResponse = gson.fromJsonWithNoException(exception.getErrorMessage(), SimpleResponse.class);
            if (simpleResponse != null && !TextUtils.isEmpty(simpleResponse.message)) {
                ToastUtil.showToast(simpleResponse.message);
            } else {
                ToastUtil.showToastResId(R.string.serverbusy);
            }
        }
    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            SimpleResponse simpleResponse = gson.fromJsonWithNoException(result, SimpleResponse.class);
            // Unlike ContactListCallback, any reply that parses calls the listener, even one whose
            // message is empty.
            if (simpleResponse != null) {
                ToastUtil.showToast(simpleResponse.message);
                listener.onComplete();
            }
        }
    }
}
