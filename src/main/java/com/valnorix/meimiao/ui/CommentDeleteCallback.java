/*
 * Handles the answer to deleting a comment on either a review detail or a show detail screen; the
 * constructor used sets exactly one of the two fields, and every branch picks its screen by
 * checking review for null.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** A comment of a review or of a show was deleted: the comments are loaded again. */
final class CommentDeleteCallback extends ResponseCallback {
    final ReviewDetailActivity review;
    final ShowDetailActivity show;

    CommentDeleteCallback(ReviewDetailActivity activity) {
        this.review = activity;
        this.show = null;
    }

    CommentDeleteCallback(ShowDetailActivity activity) {
        this.review = null;
        this.show = activity;
    }

    @Override
    public void onException(ApiException e) {
        if (review != null) {
            review.showNetworkErrorToast();
        } else {
            show.showNetworkErrorToast();
        }
    }

    @Override
    public void onComplete(String response) {
        SimpleResponse result = new JsonParser().fromJson(response, SimpleResponse.class);
        // On code 0 the chosen screen reloads its comments from the server rather than removing
        // the row itself; any other parsed code toasts the server's message.
        if (result != null && result.code == 0) {
            if (review != null) {
                ReviewDetailActivity.reloadDetail(review, review.getShowId());
            } else {
                show.loadComments(show.getShowId());
            }
        } else if (result != null) {
            ToastUtil.showToast(result.message);
        }
    }
}
