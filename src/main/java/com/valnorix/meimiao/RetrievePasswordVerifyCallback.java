/*
 * Handles the verification step of password retrieval for RetrievePasswordActivity. The account
 * given at construction decides what success does: with no account the activity moves on through
 * goToResetStep, and otherwise the account form is hidden and the code form is shown. Failures
 * with code -1 toast the network error. Other failures toast the server message parsed from the
 * exception, or a generic server error.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class  RetrievePasswordVerifyCallback extends ResponseCallback {
    final RetrievePasswordActivity activity;
    /**
     * May be null or empty; TextUtils.isEmpty treats both alike, so either one leads to the reset
     * step on success.
     */
    final String account;
    RetrievePasswordVerifyCallback(final RetrievePasswordActivity activity, final String account) {
        super();
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onException(final ApiException exception) {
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
                // Example: built with an empty account, a code-0 reply calls goToResetStep; built
                // with a non-empty account, the same reply swaps accountLayout for codeLayout.
                if (TextUtils.isEmpty(account)) {
                    RetrievePasswordActivity.goToResetStep(activity);
                } else {
                    activity.accountLayout.setVisibility(View.GONE);
                    activity.codeLayout.setVisibility(View.VISIBLE);
                }
            } else if (response != null && (response.code != 0)) {
                ToastHelper.makeToast(activity.getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeToast(activity.getApplicationContext(), R.string.register_unknown_error).show();
            }
        }
    }
}
