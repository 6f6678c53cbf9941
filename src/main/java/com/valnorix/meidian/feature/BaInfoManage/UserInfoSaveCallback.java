/*
 * Finishes a one-field edit. On code 0 it returns the text it was given under the "content" extra
 * with RESULT_OK, then closes the page. The in-flight flag and the loading dialog are reset on
 * every completed answer, even one that fails to parse. A non-zero code shows the server's
 * message.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.app.Activity;
import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The field was saved: the page closes with the text, telling the shop page to reload. A refusal
 * shows the server's message.
 */
final class UserInfoSaveCallback extends ResponseCallback {

    final UserInfoCommitActivity activity;
    /**
     * Captured when the callback is built, so the result carries exactly the text that was
     * submitted rather than whatever the field holds later.
     */
    final String text;

    UserInfoSaveCallback(UserInfoCommitActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.saved);
            Intent data = new Intent();
            data.putExtra("content", text);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
