/*
 * Fills the review detail screen from the loaded review, then shows the like count; a failed
 * request shows only a load-error toast.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The review came: it fills the screen. */
final class ReviewInfoCallback extends ResponseCallback {
    final ReviewDetailActivity activity;

    ReviewInfoCallback(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        ToastUtil.showToastResId(R.string.load_error);
    }

    @Override
    public void onComplete(String response) {
        ReviewDetailActivity.bindDetail(activity, response);
        // The count is shown only once bindDetail has left both detail and its like set.
        if (activity.detail != null && activity.detail.like != null) {
            ReviewDetailActivity.showLikeCount(activity, activity.detail.like.count);
        }
    }
}
