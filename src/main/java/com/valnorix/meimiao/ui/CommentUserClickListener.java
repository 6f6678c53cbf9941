/*
 * Avatar tap on a review detail comment: opens the sender's homepage through NavigationUtils with
 * the id, nickname and type, and a comment without a sender does nothing.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.utils.NavigationUtils;

/** The avatar of a comment: the homepage of who wrote it. */
final class CommentUserClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;
    final Message comment;

    CommentUserClickListener(ReviewDetailActivity activity, Message comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (comment.sender != null) {
            NavigationUtils.openUserPage(activity, comment.sender.userId, comment.sender.nickname, comment.sender.type);
        }
    }
}
