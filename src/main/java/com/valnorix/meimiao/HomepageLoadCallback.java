package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Handles the upload response for one user image. Slot 1 updates the primary image and any other
 * value updates the secondary one.
 */
final class HomepageLoadCallback extends ResponseCallback {
    final HomepageActivity activity;

    final int slot;

    HomepageLoadCallback(HomepageActivity homepageAct, int type) {

        this.activity = homepageAct;
        this.slot = type;
    }

    @Override
    public final void onException(ApiException exception) {
        this.activity.dismissLoading();
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onComplete(String response) {
        if (!(TextUtils.isEmpty(response))) {
            ImageResponse imageResponse = this.activity.jsonParser.parse(response, ImageResponse.class);
            if (imageResponse != null && imageResponse.code == 0 && imageResponse.data != null
                    && !TextUtils.isEmpty(imageResponse.data.url)) {
                // On success the loading indicator is left up here. The follow-up callback
                // dismisses it when the server call ends.
                UserApi.updateUserImage(imageResponse.data.url, this.slot, new ResponseToastCallback(this.activity));
                // The local user copy is changed only when a user is present.
                if (MyApplication.currentUser != null) {
                    if (this.slot == 1) {
                        MyApplication.currentUser.primaryImage = imageResponse.data;
                    } else {
                        MyApplication.currentUser.secondaryImage = imageResponse.data;
                    }
                }
                return;
            }
        }
        // Empty or unparsable replies, a non-zero code and a missing URL all post message 2 and
        // hide the loading indicator.
        this.activity.handler.sendEmptyMessage(2);
        this.activity.dismissLoading();
    }

}
