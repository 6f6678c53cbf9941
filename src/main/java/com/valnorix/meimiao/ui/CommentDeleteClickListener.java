package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Comment;

/**
 * The delete action of one's own comment.
 */
final class CommentDeleteClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;
    final Comment comment;

    CommentDeleteClickListener(ShowDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        activity.deleteComment(comment.id);
    }
}
