/*
 * Handles the reply to an avatar image upload. A network error shows the submit-failed toast. A
 * non-empty reply is parsed as an ImageResponse and chains a second request. The session and
 * listener are handed on, so the listener is reached only through that second reply.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.ui.CompletionCallback;

/**
 * After the upload, the returned URL goes to uploadUserPic with type 1, and ContactListCallback
 * handles the reply.
 */
final class AvatarUploadCallback extends ResultCallback {
    final UserSession session;
    final CompletionCallback   listener;

    AvatarUploadCallback(UserSession session, CompletionCallback listener) {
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
            ImageResponse imageResponse = gson.fromJsonWithNoException(result, ImageResponse.class);
            // A failed parse, a non-zero code, missing data or an empty URL all end silently here:
            // no toast is shown and the listener is never called.
            if (imageResponse != null
                    && imageResponse.code == 0
                    && imageResponse.data != null
                    && !TextUtils.isEmpty(imageResponse.data.originalUrl)) {
                UserApi.uploadUserPic(imageResponse.data.originalUrl, 1, new ContactListCallback(session, listener));
            }
        }
    }
}
