/*
 * Handles the password login result. Code 0 asks MyApplication to load user info and fetch remote
 * config, and leaves loading showing. Code 400119 is passed to LoginActivity.access$3200, and
 * other codes toast the server message. Failed requests toast a parsed server message, a generic
 * error or a network error.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ApiResult;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class LoginResultCallback extends ResponseCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginAct) {
        this.activity = loginAct;
    }

    @Override
    public final void onException(ApiException exception) {
        this.activity.dismissLoading();
        // Code -1 is treated as a network failure; any other code means the server replied, and
        // its detail body is parsed for a message.
        if (exception.code != -1) {
            // An empty detail body shows no toast, though loading has already been dismissed.
            if (!(TextUtils.isEmpty(exception.getDetail()))) {
                ApiResult result = this.activity.jsonParser.parse(exception.getDetail(), ApiResult.class);
                if (result != null && !TextUtils.isEmpty(result.message)) {
                    ToastHelper.makeToast(this.activity.getApplicationContext(),
                            result.message, 0).show();
                } else {
                    // Fallback when the detail cannot be parsed or carries no message.
                    ToastHelper.makeToast(this.activity.getApplicationContext(),
                            R.string.login_error_unknown).show();
                }
            }
        } else {
            ToastHelper.makeToast(this.activity.getApplicationContext(),
                    this.activity.getResources()
                            .getString(R.string.login_error_network), 0).show();
        }
    }

    @Override
    public final void onComplete(String response) {
        if (!(TextUtils.isEmpty(response))) {
            SimpleResponse result = this.activity.jsonParser.parse(response,
                    SimpleResponse.class);
            if (result != null) {
                // The return below skips dismissLoading, so the loading UI stays up after a
                // successful login.
                if (result.code == 0) {

                    MyApplication.getInstance().loadUserInfo();
                    MyApplication.getInstance().fetchRemoteConfig();

                    return;
                } else if (result.code == 400119) {
                    LoginActivity.access$3200(this.activity);
                } else {
                    // Any other nonzero code shows the server's own message text.
                    ToastHelper.makeToast(this.activity.getApplicationContext(),
                            result.message, 0).show();
                }
            }
        }
        // Reached on an empty body, a failed parse, code 400119 and other nonzero codes; only
        // success skips it.
        this.activity.dismissLoading();
    }
}
