/*
 * Handles the user-info reply for the BA page: a successful reply is parsed, its user name becomes
 * the page title and its data goes to the activity, while failures are only logged.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The BA shown on the BA page: the title shows the name, the button the relation.
 */
final class UserInfoCallback extends ResponseCallback {
    final BAHomepageActivity activity;

    UserInfoCallback(BAHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        Logger.debug("BA info failed");
    }

    @Override
    public void onComplete(String response) {
        UserInfoResponse result = new Gson().fromJsonWithNoException(response, UserInfoResponse.class);
        // Acts only on a non-null result with code zero and data present; any other reply leaves
        // the page as it is.
        if (result != null && result.code == 0 && result.data != null) {
            BAHomepageActivity.updateTitle(activity, result.data.userName);
            activity.onStatusLoaded(result.data);
        }
    }
}
