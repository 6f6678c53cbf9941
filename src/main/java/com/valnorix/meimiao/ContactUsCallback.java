/*
 * Result callback for the contact-us request. An exception sends code 10001 to the activity's
 * handler with an empty string in obj. A reply that parses into ErrorResponse shows its message in
 * a long toast and closes the screen when the code is 0. A reply that does not parse sends code
 * 10002.
 */
package com.valnorix.meimiao;

import android.os.Message;

import com.valnorix.meimiao.model.ErrorResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class ContactUsCallback extends ResultCallback {

    ContactUsCallback(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }

    final ContactUsActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 10001;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onComplete(final String response) {
        ErrorResponse errorResponse = activity.gson.fromJsonWithNoException(response, ErrorResponse.class);
        if (errorResponse != null) {
            ToastUtil.showLongToast(errorResponse.message);
            if (errorResponse.code == 0) {
                activity.finish();
            }
        } else {
            activity.handler.sendEmptyMessage(10002);
        }
    }

}
