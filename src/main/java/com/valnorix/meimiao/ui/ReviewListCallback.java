/*
 * Passes the review's loaded comments to ReviewDetailActivity.bindComments, or null when the
 * request fails, the response does not parse or its code is not 0.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** The comments of the review came: the first two go to the bottom bar. */
final class ReviewListCallback extends ResponseCallback {
    final ReviewDetailActivity activity;

    ReviewListCallback(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        // Failure hands bindComments null too, the same as a refused response.
        ReviewDetailActivity.bindComments(activity, null);
    }

    @Override
    public void onComplete(String response) {
        MessageListResponse result = activity.jsonParser.fromJson(response, MessageListResponse.class);
        ReviewDetailActivity.bindComments(activity, result != null && result.code == 0 ? result.data : null);
    }
}
