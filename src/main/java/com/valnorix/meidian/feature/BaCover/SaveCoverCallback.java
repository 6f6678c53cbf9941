/*
 * Handles the server's answer to saving the showcase. Every completed answer first drops the
 * loading dialog and clears requestInFlight, which SaveListener checks before saving again. On
 * code 0 it clears coverEdited, sets RESULT_OK and closes the page.
 */
package com.valnorix.meidian.feature.BaCover;

import android.app.Activity;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The showcase was saved: the page closes, telling the shop page to reload.
 */
final class SaveCoverCallback extends ResultCallback {

    final AddBaCoverActivity activity;

    SaveCoverCallback(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        activity.requestInFlight = false;
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        // An answer that fails to parse shows nothing, and a non-zero code shows the server's
        // message. In both cases the page stays open with its edits.
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.saved);
            activity.coverEdited = false;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
