/*
 * Handles the reply to a follow-state request made from a homepage. On success it stores the
 * returned isFollow in activity.currentSort, relabels the follow button from that value and marks
 * the button selected for 1 or 2. On an exception it shows a generic error toast, and progress is
 * hidden on both paths.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class HomepageRelationCallback extends ResponseCallback {

    HomepageRelationCallback(HomepageActivity homepageActivity) {
        this.activity = homepageActivity;
    }

    final HomepageActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        ToastUtil.showToastResId(R.string.common_tip_ex);
        activity.hideProgress();
    }

    @Override
    public final void onComplete(final String response) {
        // Hidden before parsing, so empty or unparseable replies still clear the progress.
        activity.hideProgress();
        if (!TextUtils.isEmpty(response)) {
            FollowResponse followResponse = new Gson().fromJsonWithNoException(response, FollowResponse.class);
            if (followResponse != null) {
                // For example, isFollow 2 gives a selected button and 0 an unselected one, each
                // labelled by CommonUtils.getTypeLabel.
                if (followResponse.code == 0 && followResponse.data != null) {
                    activity.currentSort = followResponse.data.isFollow;
                    activity.followButton.setText(CommonUtils.getTypeLabel(activity.currentSort));
                    if (1 == activity.currentSort || 2 == activity.currentSort) {
                        activity.followButton.setSelected(true);
                    } else {
                        activity.followButton.setSelected(false);
                    }
                }
                // The message is shown for every reply that parses, successful or not.
                ToastUtil.showToast(followResponse.message);
            }
        }
    }

}
