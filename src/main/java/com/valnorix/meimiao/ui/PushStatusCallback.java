package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The group's pushes are switched (0 on, 1 off); when the server refuses, the switch goes back.
 */
final class PushStatusCallback extends ResponseCallback {
    final IMGroupSettingActivity activity;

    PushStatusCallback(IMGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        activity.pushSwitch.setChecked(activity.pushStatus == 0);
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        activity.dismissLoadingDialog();
        SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
        if (result != null && result.code == 0) {
            activity.pushStatus = activity.pushStatus == 1 ? 0 : 1;
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
        activity.pushSwitch.setChecked(activity.pushStatus == 0);
    }
}
