/*
 * Handles the reply to an address edit for EditAddressActivity. A reply with code 0 hands the
 * activity's name, phone and address back to the caller as RESULT_OK extras and finishes the
 * screen. A non-zero code shows the server message, if there is one, and keeps the screen open.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.OrderDetailResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class EditAddressCallback extends ResponseCallback {

    EditAddressCallback(EditAddressActivity editAddressActivity) {
        this.activity = editAddressActivity;
    }

    final EditAddressActivity activity;
    
    /**
     * Failures show a message and leave the screen open.
     */
    @Override
    public final void onException(final ApiException apiException) {
        ToastUtil.showToastResId(R.string.connection_error);
    }

    @Override
    public final void onComplete(final String response) {
        // An empty reply, or one that does not parse, does nothing at all: no toast and no result.
        if (!TextUtils.isEmpty(response)) {
            OrderDetailResponse detailResponse = activity.gson.fromJsonWithNoException(response, OrderDetailResponse.class);
            if (detailResponse != null) {
                if (detailResponse.code != 0) {
                    if (!TextUtils.isEmpty(detailResponse.message)) {
                        ToastUtil.showToast(detailResponse.message);
                    }
                } else {
                    // The address travels under the key "content", not "address", so the receiver
                    // must read it by that name.
                    Intent callbackIntent = new Intent();
                    callbackIntent.putExtra("name", activity.name);
                    callbackIntent.putExtra("phone", activity.phone);
                    callbackIntent.putExtra("content", activity.address);
                    activity.setResult(Activity.RESULT_OK, callbackIntent);
                    activity.finish();
                }
            }
        }
    }

}
