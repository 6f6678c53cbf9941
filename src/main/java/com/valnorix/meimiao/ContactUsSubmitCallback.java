/*
 * Handles the reply to a contact-us submission using the activity's gson.fromJsonWithNoException.
 * A non-null BaseResponse has its message shown as a long toast. It closes the activity only when
 * the code is 0; any other code leaves the screen open. A null parse result posts 10002, and a
 * network exception posts 10001 with an empty string, both to the activity's handler.
 */
package com.valnorix.meimiao;

import android.os.Message;

import com.valnorix.meimiao.model.BaseResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ContactUsSubmitCallback extends ResponseCallback {
    final ContactUsActivity activity;

    ContactUsSubmitCallback(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 10001;
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public final void onComplete(String response) {
        BaseResponse result = this.activity.gson.fromJsonWithNoException(response, BaseResponse.class);
        if (result != null) {
            ToastHelper.showLongToast(result.message);
            if (result.code == 0) {
                this.activity.finish();
                return;
            }
            return;
        }
        this.activity.handler.sendEmptyMessage(10002);
    }
}
