package com.valnorix.meidian;

import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.util.WebLinkOpener;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The login check of the settings page's customer service link: a logged-in user (the server knows
 * the token's user) is fetched as the app's user and the link opens; otherwise the login page opens.
 */
class ServiceUrlCallback extends ResponseCallback {

    final AppSettingActivity activity;

    ServiceUrlCallback(AppSettingActivity activity) {
        this.activity = activity;
    }

    /** The link this check opens. */
    String urlOf(UserInfo user) {
        return user.serviceUrl;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        UserInfoResponse response = new JsonParser().fromJson(result, UserInfoResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            MyApplication.getInstance().refreshUserInfo();
            WebLinkOpener.open(urlOf(response.data), activity);
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
