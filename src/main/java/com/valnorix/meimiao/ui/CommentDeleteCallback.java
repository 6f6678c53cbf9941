package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** A comment of the review was deleted: the comments are loaded again. */
final class CommentDeleteCallback extends ResponseCallback {
    final ReviewDetailActivity activity;

    CommentDeleteCallback(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
        if (result != null && result.code == 0) {
            ReviewDetailActivity.reloadDetail(activity, activity.getShowId());
        } else if (result != null) {
            ToastUtil.showToast(result.message);
        }
    }
}
