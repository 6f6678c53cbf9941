package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Message2;

/** The delete mark of one's own comment on a review. */
final class CommentDeleteClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;
    final Message2 comment;

    CommentDeleteClickListener(ReviewDetailActivity activity, Message2 comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ReviewDetailActivity.deleteComment(activity, comment.commentId);
    }
}
