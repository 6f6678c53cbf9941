/*
 * Completes a review like or unlike request: frees the activity's request slot, applies the new
 * state and count to the detail's like on success, and redraws the like icon in every case.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The like of the review was added (type 1) or taken back (0): its count and mark follow. */
final class LikeRequestCallback extends ResponseCallback {
    final ReviewDetailActivity activity;
    final int type;

    LikeRequestCallback(ReviewDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onException(ApiException e) {
        // On failure the like data is untouched, so updateLikeIcon redraws the mark from the state
        // before the tap.
        ReviewDetailActivity.releaseLikeRequest(activity);
        activity.showNetworkErrorToast();
        activity.updateLikeIcon();
    }

    @Override
    public void onComplete(String response) {
        ReviewDetailActivity.resetLikeRequest(activity);
        activity.dismissLoadingDialog();
        SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
        if (result != null && result.code == 0) {
            // Only a real change moves the count: unliking when liked takes a count of 3 to 2,
            // while a repeated unlike leaves it at 3.
            if (activity.detail.like.isLike != type) {
                activity.detail.like.count += type == 0 ? -1 : 1;
            }
            activity.detail.like.isLike = type;
            ReviewDetailActivity.showLikeCount(activity, activity.detail.like.count);
        } else if (result != null) {
            ToastUtil.showToast(result.message);
        }
        activity.updateLikeIcon();
    }
}
