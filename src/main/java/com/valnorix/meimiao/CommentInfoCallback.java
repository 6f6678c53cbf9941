/*
 * Handles the reply to a follow request made from CommentActivity. Both outcomes first clear the
 * activity's progress display and loading flag. On success, the parsed FollowResponse updates the
 * follow state of the shown user and refreshes the follow UI.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class CommentInfoCallback extends ResponseCallback {

    final CommentActivity activity;

    CommentInfoCallback(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException apiException) {
        ToastHelper.showToast(R.string.network_error);

        activity.hideProgress();
        // Resetting isLoading lets the activity start another request after a failure.
        activity.isLoading = false;
    }

    @Override
    public final void onComplete(final String responseString) {

        activity.hideProgress();
        activity.isLoading = false;

        if (!TextUtils.isEmpty(responseString)) {
            final JsonParser parser = new JsonParser();
            FollowResponse response = parser.fromJson(responseString, FollowResponse.class);
            if (response != null) {
                if (response.code == 0) {
                    if (response.data != null) {
                        activity.showDetail.userInfo.isFollow = response.data.isFollow;
                        activity.updateFollowState();
                    }
                }
                // The server message is shown for any parsed response, whether code is 0 or not.
                ToastHelper.showToast(response.message);
            }
        }
    }
}
