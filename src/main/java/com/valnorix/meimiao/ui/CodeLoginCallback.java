/*
 * Handles the code-login response for LoginWithCodeActivity. On code 0 it stores the user in
 * MyApplication.userInfo, saves the raw JSON under "user_info", broadcasts
 * broadcast_userinfo_update, sets RESULT_OK and finishes. Other codes toast the server message.
 * Failed requests toast a parsed, generic or network message. Both callbacks end by dismissing
 * loading and clearing loggingInFlag.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ApiResult;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ToastHelper;

final class CodeLoginCallback extends ResponseCallback {
    final LoginWithCodeActivity activity;

    CodeLoginCallback(LoginWithCodeActivity loginWithCodeAct) {
        this.activity = loginWithCodeAct;
    }

    @Override
    public final void onException(ApiException exception) {
        // Error code -1 means no server reply, so the network hint is shown instead of parsing a
        // body.
        if (exception.getErrorCode() != -1) {
            // An empty error body shows no toast, but the cleanup below still runs.
            if (!(TextUtils.isEmpty(exception.getErrorMessage()))) {
                ApiResult result = this.activity.uiHelper.parse(exception.getErrorMessage(),
                        ApiResult.class);
                if (result != null && !TextUtils.isEmpty(result.message)) {
                    ToastHelper.makeToast(this.activity.getApplicationContext(),
                            result.message, Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.makeToast(this.activity.getApplicationContext(),
                            R.string.serverbusy).show();
                }
            }
        } else {
            ToastHelper.makeToast(this.activity.getApplicationContext(),
                    this.activity.getResources().getString(
                            R.string.network_error_hint), Toast.LENGTH_SHORT).show();
        }
        // Every error path ends by dismissing loading and clearing loggingInFlag.
        this.activity.dismissLoadingDialog();
        this.activity.loggingInFlag = false;
    }

    @Override
    public final void onComplete(String response) {
        // The response is parsed without an emptiness check; a null result skips straight to
        // cleanup.
        UserInfoResponse result = this.activity.uiHelper.parse(response,
                UserInfoResponse.class);
        if (result != null) {
            if (result.code == 0) {
                MyApplication.userInfo = result.data;
                // The whole response JSON is saved, with its code and message, not just
                // result.data.
                PrefsManager
                        .getInstance()
                        .putString("user_info", response);
                // UserInfoUpdateReceiver and LoginUserInfoReceiver both act on this action.
                this.activity
                        .sendBroadcast(new Intent("broadcast_userinfo_update"));
                // RESULT_OK returns to the launcher, such as LoginActivity through request code 3.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    ToastHelper.showToast(result.message);
                }
            }
        }
        // Reached on every path through onComplete, including after finish and for nonzero codes.
        this.activity.dismissLoadingDialog();
        this.activity.loggingInFlag = false;
    }
}
