/*
 * Handles the registration reply for RegistActivity; both paths first dismiss the loading
 * indicator. A reply that parses as ApiResult has its message toasted, and on code 0 MyApplication
 * is asked to load user info. A failure toasts the server's own message or a generic server error,
 * and code -1 toasts the network error instead.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.ApiResult;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class  RegistCallback extends ResponseCallback {
    final RegistActivity activity;
    RegistCallback(final RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
        activity.dismissLoading();
        // Exception code -1 takes the network-error branch; any other code reads the detail text
        // as an ApiResult, and if that detail is empty no toast appears.
        if (exception.code != -1) {
            if (!TextUtils.isEmpty(exception.getDetail())) {
                ApiResult tmpResult = activity.jsonParser.a(exception.getDetail(), ApiResult.class);
                if (tmpResult != null && !TextUtils.isEmpty(tmpResult.message)) {
                    ToastHelper.makeToast(activity.getApplicationContext(), tmpResult.message, Toast.LENGTH_SHORT).show();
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
        activity.dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            ApiResult tmpResult = activity.jsonParser.a(result, ApiResult.class);
            if (tmpResult != null) {
                // The message is toasted for every parsed reply whatever its code, so a successful
                // registration also shows the server text.
                ToastHelper.makeToast(activity.getApplicationContext(), tmpResult.message, Toast.LENGTH_SHORT).show();
                if (tmpResult.code == 0) {
                    MyApplication.getInstance().loadUserInfo();
                }
            }
        }
    }
}
