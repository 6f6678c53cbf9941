/*
 * Finishes the recommended-user request either way. It clears the activity's pending flag and
 * closes the loading dialog, then passes the reply to parseUserList, or on failure sends message
 * 10001 to the activity's handler.
 */
package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The cards of the BAs recommended to the user.
 */
final class RecommendCallback extends ResponseCallback {
    final RecommendUserListActivity activity;

    RecommendCallback(RecommendUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.hasPendingCallback = false;
        activity.dismissLoadingDialog();
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String response) {
        activity.hasPendingCallback = false;
        activity.dismissLoadingDialog();
        activity.parseUserList(response);
    }
}
