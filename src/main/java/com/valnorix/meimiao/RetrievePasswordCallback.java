/*
 * Handles the final password-retrieval reply for RetrievePasswordActivity. Any exception shows the
 * network-error toast without looking at its code. A parsed reply shows its message as a long
 * toast when it is non-null and closes the activity on code 0. An unparsable reply shows the
 * network-error string, and an empty reply does nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

// 找回密码
final class  RetrievePasswordCallback extends ResponseCallback {
    final RetrievePasswordActivity activity;
    RetrievePasswordCallback(final RetrievePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
        ToastHelper.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.register_net_error), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            SimpleResponse response = activity.jsonParser.a(result, SimpleResponse.class);
            if (response != null) {
                // Only null is skipped here, so an empty message string still reaches
                // showLongToast.
                if (response.message != null) {
                    ToastHelper.showLongToast(response.message);
                }
                if (response.code == 0) {
                    activity.finish();
                }
            } else {
                ToastHelper.makeToast(activity.getApplicationContext(), R.string.register_net_error).show();
            }
        }
    }
}
