/*
 * Handles the homepage image-upload response. On success it sends the returned URL to
 * UserApi.uploadUserPic and patches the cached user's portrait or cover. On failure it posts
 * handler message 2 and hides progress. On success progress stays visible until
 * ResponseToastCallback, which ends the follow-up request, hides it.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;

final class HomepageLoadCallback extends ResponseCallback {
    final HomepageActivity activity;

    /**
     * Slot 1 selects portrait and any other value selects cover; the value is passed unchanged to
     * uploadUserPic.
     */
    final int slot;

    HomepageLoadCallback(HomepageActivity homepageAct, int type) {

        this.activity = homepageAct;
        this.slot = type;
    }

    @Override
    public final void onException(ApiException exception) {
        this.activity.hideProgress();
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onComplete(String response) {
        if (!(TextUtils.isEmpty(response))) {
            ImageResponse imageResponse = this.activity.gson.fromJsonWithNoException(response, ImageResponse.class);
            // All checks must pass, including a non-empty originalUrl; a failed parse, a nonzero
            // code or an empty URL falls through to the failure path.
            if (imageResponse != null && imageResponse.code == 0 && imageResponse.data != null
                    && !TextUtils.isEmpty(imageResponse.data.originalUrl)) {
                UserApi.uploadUserPic(imageResponse.data.originalUrl, this.slot, new ResponseToastCallback(this.activity));
                // The cached profile is patched only when a user is loaded, but the upload request
                // is sent either way.
                if (MyApplication.userInfo != null) {
                    if (this.slot == 1) {
                        MyApplication.userInfo.portrait = imageResponse.data;
                    } else {
                        MyApplication.userInfo.cover = imageResponse.data;
                    }
                }
                // Returning here skips message 2 and keeps progress showing for the follow-up
                // request.
                return;
            }
        }
        this.activity.handler.sendEmptyMessage(2);
        this.activity.hideProgress();
    }

}
