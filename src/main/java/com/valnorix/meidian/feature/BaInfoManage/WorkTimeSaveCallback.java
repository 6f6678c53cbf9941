/*
 * Handles the answer to saving the week's work time. The in-flight flag and the loading dialog are
 * cleared first. Code 0 shows the saved message and closes the page. A non-zero code shows the
 * server's message and leaves the page open.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The work time was saved: says so and closes.
 */
final class WorkTimeSaveCallback extends ResponseCallback {

    final BaWorkTimeSetup activity;

    WorkTimeSaveCallback(BaWorkTimeSetup activity) {
        this.activity = activity;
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
            // No result code is set before finishing, unlike the other save callbacks here.
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
