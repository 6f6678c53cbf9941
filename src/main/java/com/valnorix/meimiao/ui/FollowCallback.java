/*
 * Handles the follow or unfollow answer on BAHomepageActivity: the request flag is reset on every
 * outcome, a network failure goes to the handler as 10001, and a good answer copies isFollow into
 * the held UserInfo before the page redraws.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The answer of a follow or unfollow on the BA page: the button shows the new relation.
 */
final class FollowCallback extends ResponseCallback {
    final BAHomepageActivity activity;
    final UserInfo userInfo;

    FollowCallback(BAHomepageActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onException(ApiException e) {
        BAHomepageActivity.clearRequestFlag(activity);
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String response) {
        BAHomepageActivity.resetRequestFlag(activity);
        FollowResponse result = new Gson().fromJsonWithNoException(response, FollowResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            // The held UserInfo is changed in place, so onStatusLoaded gets the new relation with
            // the rest of the user unchanged.
            userInfo.isFollow = result.data.isFollow;
            activity.onStatusLoaded(userInfo);
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}
