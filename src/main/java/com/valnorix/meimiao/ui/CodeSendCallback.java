/*
 * Handles the reply to a request that sends a login code, acting on the LoginWithCodeActivity it
 * holds. A parsed reply with code 0 starts the activity's countdown, and either callback then
 * dismisses loading and clears sendingFlag.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class CodeSendCallback extends ResponseCallback {
    final LoginWithCodeActivity activity;

    CodeSendCallback(LoginWithCodeActivity loginWithCodeAct) {
        this.activity = loginWithCodeAct;
    }

    /**
     * Failures show no message here; only the loading dialog and sendingFlag are reset.
     */
    @Override
    public final void onException(ApiException exception) {
        this.activity.dismissLoadingDialog();
        this.activity.sendingFlag = false;
    }

    @Override
    public final void onComplete(String response) {

        // If parsing gives null, no countdown starts and no message shows, but the cleanup below
        // still runs.
        SimpleResponse result = this.activity.uiHelper.parse(response,
                SimpleResponse.class);
        // Code 0 calls startCountDown, and other codes show the server message if it has one.
        if (result != null) {
            if (result.code == 0) {
                this.activity.startCountDown();
            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    ToastHelper.showToast(result.message);
                }
            }
        }
        // Loading is dismissed and sendingFlag cleared on every outcome, exceptions included.
        this.activity.dismissLoadingDialog();
        this.activity.sendingFlag = false;
    }
}
