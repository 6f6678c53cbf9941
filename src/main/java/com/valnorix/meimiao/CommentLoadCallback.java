/*
 * Handles one page of comments loaded for CommentActivity. A failure is passed to the activity's
 * handler as message 10001. A reply with code 0 appends comments to the list adapter, sets footer
 * and empty-view visibility, and records the total in activity.totalCount. Code 400004 opens
 * LoginActivity for a result with request code 2, and other codes show the server message.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.model.MessageBodyResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class CommentLoadCallback extends ResponseCallback {
    final CommentActivity activity;

    CommentLoadCallback(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException apiException) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(final String responseString) {
        MessageBodyResponse response = activity.jsonParser.fromJson(responseString,
                MessageBodyResponse.class);
        if (response != null) {
            if (response.code == 0) {
                // With no data, the footer and empty view are hidden and totalCount is left
                // unchanged.
                if (response.data == null) {
                    if (activity.emptyView != null) {
                        activity.commentAdapter.setShowFooter(false);
                        activity.commentAdapter.notifyDataSetInvalidated();
                        activity.emptyView.setVisibility(View.GONE);
                    }
                    return;
                }

                // Comments are appended, so repeated calls add pages after those already in the
                // adapter.
                if (response.data.comments != null && response.data.comments.size() > 0) {
                    activity.commentAdapter.addAll(response.data.comments);
                    activity.commentAdapter.notifyDataSetChanged();
                }

                // The footer is hidden only when both total and count are 0; otherwise the footer
                // and empty view are shown.
                if (response.data.total == 0 && response.data.count == 0
                        && activity.emptyView != null) {
                    // 没有评论，隐藏footer
                    activity.commentAdapter.setShowFooter(false);
                    activity.emptyView.setVisibility(View.GONE);
                }
                else {
                    activity.commentAdapter.setShowFooter(true);
                    if (activity.emptyView != null) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                activity.commentAdapter.notifyDataSetInvalidated();

                // count takes precedence over total: e.g. total 30 and count 12 gives totalCount
                // 12, and if both are 0 it stays -1.
                activity.totalCount = -1;

                if (response.data.total > 0) {
                    activity.totalCount = response.data.total;
                }

                if (response.data.count > 0) {
                    activity.totalCount = response.data.count;
                }
            }
            else if (response.code == 400004) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 2);
            }
            else {
                ToastHelper.makeToast(activity.getApplicationContext(), response.message, 1)
                        .show();
            }

        }
    }
}
