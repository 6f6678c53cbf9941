/*
 * Handles the reply to the quit-group request for IMGroupSettingActivity. A network failure posts
 * 10001, an empty body posts 10002, and a parsed body is handled in place. On code 0 the screen
 * returns RESULT_OK with the extra "quit" set to true and finishes. Otherwise only a non-empty
 * server message is shown as a toast.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class QuitCallback extends ResponseCallback {
    final IMGroupSettingActivity activity;

    QuitCallback(IMGroupSettingActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            activity.handler.sendEmptyMessage(10002);
        } else {
            SimpleResponse dr = activity.jsonParser.fromJson(response, SimpleResponse.class);
            // A null parse result or non-zero code with no message shows nothing, but the loading
            // dialog is still dismissed below.
            if (dr != null && dr.code == 0) {
                Intent intent = new Intent();
                intent.putExtra("quit", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (dr != null && !TextUtils.isEmpty(dr.message)) {
                ToastHelper.showToast(dr.message);
            }
            // Only this branch dismisses the dialog here; the failure and empty-body paths leave
            // that to the handler.
            activity.dismissLoadingDialog();
        }
    }
}
