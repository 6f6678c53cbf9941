/*
 * Ends the group-history clear request: a network failure goes to the activity's handler as
 * message 10001, and an answer dismisses the loading dialog, then toasts either the cleared text
 * or the server's message.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The history is cleared, or the server's reason why not.
 */
final class ClearHistoryCallback extends ResponseCallback {
    final IMGroupSettingActivity activity;

    ClearHistoryCallback(IMGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        // Dismissed before parsing, so the dialog goes away even if the body is unreadable.
        activity.dismissLoadingDialog();
        SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
        if (result != null && result.code == 0) {
            ToastUtil.showToastResId(R.string.chat_history_cleared);
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}
