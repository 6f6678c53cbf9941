package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The show's detail, handed to its screen.
 */
final class ShowDetailCallback extends ResponseCallback {
    final ShowDetailActivity activity;

    ShowDetailCallback(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        activity.onShowDetailLoaded(response);
        if (activity.showData != null && activity.showData.likeInfo != null) {
            activity.setLikeCount(activity.showData.likeInfo.count);
        }
    }
}
