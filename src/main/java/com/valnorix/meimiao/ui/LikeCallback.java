package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.BaseResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The answer of a like (1) or unlike (0): the show's like state, count and icon follow; a refusal
 * puts the button back.
 */
final class LikeCallback extends ResponseCallback {
    final ShowDetailActivity activity;
    final int like;

    LikeCallback(ShowDetailActivity activity, int like) {
        this.activity = activity;
        this.like = like;
    }

    @Override
    public void onException(ApiException e) {
        activity.likeButton.setSelected(like == 0);
        activity.showRequestFailed();
    }

    @Override
    public void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        BaseResponse result = activity.jsonParser.parse(response, BaseResponse.class);
        if (result != null && result.code == 0 && activity.showData != null && activity.showData.likeInfo != null) {
            activity.showData.likeInfo.isLike = like;
            activity.showData.likeInfo.count = Math.max(0, activity.showData.likeInfo.count + (like == 1 ? 1 : -1));
            activity.setLikeCount(activity.showData.likeInfo.count);
            activity.updateLikeIcon();
        } else {
            activity.likeButton.setSelected(like == 0);
            if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
        }
    }
}
