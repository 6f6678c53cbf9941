/*
 * Applies the result of a like or unlike request to CommentActivity's copy of the show. Progress
 * and the loading flag are cleared on every reply. On code 0 the like count and flag are updated
 * locally, and the liker grid is shown or hidden as the count crosses between zero and one. The
 * grid adapter and like icon are then refreshed.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.LikeInfo;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

import java.util.ArrayList;

final class CommentLikeCallback extends ResponseCallback {

    final CommentActivity activity;
    /**
     * 1 when the request added a like; any other value takes the unlike path.
     */
    final int isAdding;

    @Override
    public final void onException(final ApiException apiException) {
        ToastHelper.showToast(R.string.network_error);
        activity.hideProgress();
        activity.isLoading = false;
    }

    @Override
    public final void onComplete(final String responseString) {

        activity.hideProgress();
        activity.isLoading = false;

        if (!TextUtils.isEmpty(responseString)) {
            final JsonParser parser = new JsonParser();
            SimpleResponse response = parser.fromJson(responseString, SimpleResponse.class);
            if (response != null) {
                if (response.code == 0) {
                    if (isAdding == 1) {
                        // likeInfo may be absent when the show had no likes, so it is created
                        // before the count is incremented.
                        if (activity.showDetail.likeInfo == null) {
                            activity.showDetail.likeInfo = new LikeInfo();
                        }
                        activity.showDetail.likeInfo.count++;
                        activity.showDetail.likeInfo.isLike = 1;

                        // A count of exactly 1 after incrementing means the grid was empty before,
                        // e.g. 0 -> 1, so the hidden grid and its container are made visible and
                        // bound.
                        if (activity.showDetail.likeInfo.count == 1) {
                            activity.relatedGrid.setVisibility(View.VISIBLE);
                            activity.relatedContainer.setVisibility(View.VISIBLE);

                            if (activity.showDetail.likeInfo == null) {
                                activity.showDetail.likeInfo = new LikeInfo();
                            }

                            if (activity.showDetail.likeInfo.userInfos == null) {
                                activity.showDetail.likeInfo.userInfos = new ArrayList<>();
                            }

                            activity.bindRelatedGrid(activity.showDetail.likeInfo);
                        }
                    }
                    else {
                        activity.showDetail.likeInfo.count--;
                        activity.showDetail.likeInfo.isLike = 0;

                        // Dropping back to zero, e.g. 1 -> 0, hides the grid and its container
                        // again.
                        if (activity.showDetail.likeInfo.count == 0) {
                            activity.relatedGrid.setVisibility(View.GONE);
                            activity.relatedContainer.setVisibility(View.GONE);
                        }
                    }

                    // The adapter receives the updated count and flag so its cells match the new
                    // state before the redraw.
                    activity.gridAdapter.updateMembers(
                            activity.showDetail.likeInfo,
                            activity.showDetail.likeInfo.count,
                            activity.showDetail.likeInfo.isLike);
                    activity.gridAdapter.notifyDataSetChanged();

                    activity.updateLikeState();
                }
                ToastHelper.showToast(response.message);
            }
        }
    }

    CommentLikeCallback(final CommentActivity activity, final int isAdding) {
        this.activity = activity;
        this.isAdding = isAdding;
    }
}
