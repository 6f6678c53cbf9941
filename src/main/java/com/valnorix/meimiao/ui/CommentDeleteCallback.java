package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.BaseResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A comment deleted: the show's comments load again; a refusal shows the server's words.
 */
final class CommentDeleteCallback extends ResponseCallback {
    final ShowDetailActivity activity;

    CommentDeleteCallback(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showRequestFailed();
    }

    @Override
    public void onComplete(String response) {
        BaseResponse result = activity.jsonParser.parse(response, BaseResponse.class);
        if (result != null && result.code == 0) {
            activity.loadComments(activity.getShowId());
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}
