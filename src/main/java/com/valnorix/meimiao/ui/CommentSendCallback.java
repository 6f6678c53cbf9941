/*
 * Handles the answer to sending a comment on CommentListActivity: a network failure resets the
 * request state and shows the failure, and an answer also dismisses the loading dialog, then code
 * 0 marks the result OK, clears the reply target and reloads the list.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.BaseResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The answer of a sent comment: sent, the box empties and the list loads again; 400004 opens the
 * login; 400105 (too long) and any other refusal show the server's words.
 */
final class CommentSendCallback extends ResponseCallback {
    final CommentListActivity activity;

    CommentSendCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        CommentListActivity.clearRequestFlag(activity);
        activity.showRequestFailed();
    }

    @Override
    public void onComplete(String response) {
        // Reset and dismissal come before parsing, so they run even when the body is unreadable.
        CommentListActivity.resetRequestFlag(activity);
        activity.dismissLoadingDialog();
        BaseResponse result = activity.gson.fromJson(response, BaseResponse.class);
        if (result == null) {
            return;
        }
        if (result.code == 0) {
            ToastUtil.showToastResId(R.string.comment_sent);
            // The result is marked OK for the screen that opened the list, and the reply target is
            // set to null so the next comment is not a reply.
            activity.setResultOk();
            CommentListActivity.setReplyTarget(activity, null);
            CommentListActivity.reloadComments(activity);
        } else if (result.code == CommentLoadCallback.NOT_LOGGED_IN) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (!TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}
