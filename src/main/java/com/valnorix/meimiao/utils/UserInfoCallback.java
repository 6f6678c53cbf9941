/*
 * Handles the reply to the active-user-info request from MyApplication.refreshUserInfo. A reply
 * with code 0 and data becomes the in-memory user, is cached raw under "user_info" and is
 * announced by broadcast. Three specific error codes log the user out. Any other failure leaves
 * state unchanged.
 */
package com.valnorix.meimiao.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.UserInfoResponse;

final class UserInfoCallback extends ResponseCallback {
    final MyApplication app;

    UserInfoCallback(MyApplication application) {
        this.app = application;
    }

    @Override
    public final void onException(ApiException exception) {

    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            UserInfoResponse response = gson.fromJsonWithNoException(result, UserInfoResponse.class);
            if (response != null) {
                if (response.data == null || response.code != 0) {
                    // Other non-zero codes, or code 0 with null data, keep the current user and
                    // the stored JSON.
                    if (response.code == 400001 || response.code == 400002 || response.code == 400003) {
                        // on these error codes, drop the access token and the cached user
                        ApiClient.clearAccessToken();
                        MyApplication.clearUserInfo();
                    }
                } else {
                    MyApplication.userInfo = response.data;
                    // The raw JSON is stored so that MyApplication.onCreate can parse it back into
                    // userInfo on the next launch.
                    PrefsManager.getInstance().putString("user_info", result);
                    app.sendBroadcast(new Intent("broadcast_userinfo_update"));
                }
            }
        }
    }
}
