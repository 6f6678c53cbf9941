package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Comment;

/**
 * A commenter's avatar: the commenter's homepage.
 */
final class CommentAvatarClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;
    final Comment comment;

    CommentAvatarClickListener(ShowDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (comment.user != null) {
            ShowUserClickListener.openHomepage(activity, comment.user.userId, comment.user.nickname, 0);
        }
    }
}
