/*
 * Handles the reply to the registration verification request for RegistActivity. Code 0 hands
 * control to RegistActivity.onVerifySuccess, a parsed reply with any other code toasts the server
 * message, and an unparsable reply toasts the unknown-error string. Failures with code -1 toast
 * the network error; other failures parse the exception message.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class  RegistVerifyCallback extends ResponseCallback {
    final RegistActivity activity;

    RegistVerifyCallback(final RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
        // This reads getMessage() rather than getDetail(). The server text is shown only when that
        // message parses with a nonzero code; a code-0 parse or a failed parse falls back to the
        // generic server-error toast, and an empty message shows nothing.
        if (exception.code != -1) {
            if (!TextUtils.isEmpty(exception.getMessage())) {
                SimpleResponse response = activity.jsonParser.a(exception.getMessage(), SimpleResponse.class);
                if (response != null && response.code != 0) {
                    ToastHelper.makeToast(activity.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.makeToast(activity.getApplicationContext(), R.string.register_server_error).show();
                }
            }
        } else {
            ToastHelper.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.register_net_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            SimpleResponse response = activity.jsonParser.a(result, SimpleResponse.class);
            if (response != null && response.code == 0) {
                RegistActivity.onVerifySuccess(activity);
            } else if (response != null && (response.code != 0)) {
                ToastHelper.makeToast(activity.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeToast(activity.getApplicationContext(), R.string.register_unknown_error).show();
            }
        }
    }
}
