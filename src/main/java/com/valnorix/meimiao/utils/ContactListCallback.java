/*
 * Handles the reply to the uploadUserPic request chained from AvatarUploadCallback. A network
 * error shows the submit-failed toast. A reply that parses to a SimpleResponse with a message
 * shows that message and then notifies the listener.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.ui.CompletionCallback;

final class ContactListCallback extends ResponseCallback {
    final UserSession session;
    final CompletionCallback   listener;

    ContactListCallback(UserSession session, CompletionCallback listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onException(ApiException exception) {
        ToastUtil.showToastResId(R.string.submit_fail);
    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            SimpleResponse response = gson.fromJsonWithNoException(result, SimpleResponse.class);
            // A reply without a message, even a successful one, shows nothing and never calls the
            // listener.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                ToastUtil.showToast(response.message);
                listener.onComplete();
            }
        }
    }
}
