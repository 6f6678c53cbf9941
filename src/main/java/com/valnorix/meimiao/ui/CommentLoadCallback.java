/*
 * Appends a page of comments to CommentListActivity's adapter: the footer spinner hides on every
 * outcome, 400004 sends the user to login, other refusals toast the server's message, and a good
 * page updates pageIndex from its ts cursor.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.MessageBodyResponse;
import com.valnorix.meimiao.model.MessageItem;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;

/**
 * A page of a show's comments: added below the list; the page index becomes the answer's cursor
 * (-1 when there are no more, which ends loading more). 400004: the login.
 */
final class CommentLoadCallback extends ResponseCallback {
    /**
     * Server code meaning the user must log in; CommentSendCallback checks for the same value.
     */
    static final int NOT_LOGGED_IN = 400004;

    final CommentListActivity activity;

    CommentLoadCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.footerLoading.setVisibility(View.GONE);
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        activity.footerLoading.setVisibility(View.GONE);
        MessageBodyResponse result = activity.gson.fromJson(response, MessageBodyResponse.class);
        if (result == null) {
            return;
        }
        if (result.code == NOT_LOGGED_IN) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (result.code != 0 || result.data == null) {
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            return;
        }
        // The adapter may start with no list, so an empty one is set before rows are added.
        if (activity.commentAdapter.getItems() == null) {
            activity.commentAdapter.setItems(new ArrayList<MessageItem>());
        }
        if (result.data.body != null) {
            activity.commentAdapter.getItems().addAll(result.data.body);
        }
        // Only a positive ts is kept as the next cursor: ts 42 sets pageIndex 42, while ts 0 or
        // below sets -1.
        activity.pageIndex = result.data.ts > 0 ? result.data.ts : -1;
        // Notified once after all rows are added, whether or not body held any.
        activity.commentAdapter.notifyDataSetChanged();
    }
}
