/*
 * Handles the reply to the push-setting toggle in IMGroupSettingActivity, keeping pushStatus and
 * pushSwitch in step. On a network failure or a rejected reply the switch is reset from
 * pushStatus, and it shows as checked only when pushStatus is 0. On code 0 pushStatus is flipped.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class SettingCallback extends ResponseCallback {
    final IMGroupSettingActivity activity;

    SettingCallback(IMGroupSettingActivity ac) {
        activity = ac;
    }

    @Override
    public final void onException(ApiException exception) {
        // Resets the switch to the stored status before the handler gets 10001.
        activity.pushSwitch.setChecked(activity.pushStatus == 0);
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        // An empty body posts 10002 and leaves both the switch and pushStatus unchanged.
        if (TextUtils.isEmpty(response)) {
            activity.handler.sendEmptyMessage(10002);
        } else {
            SimpleResponse or = activity.jsonParser.fromJson(response, SimpleResponse.class);
            if (or != null && or.code == 0) {
                // 1 becomes 0 and any other value, 0 or otherwise, becomes 1; the switch is not
                // reset here, since it already shows the new state.
                activity.pushStatus = activity.pushStatus == 1 ? 0 : 1;
            } else {
                activity.pushSwitch.setChecked(activity.pushStatus == 0);
            }
            activity.dismissLoadingDialog();
        }
    }
}
