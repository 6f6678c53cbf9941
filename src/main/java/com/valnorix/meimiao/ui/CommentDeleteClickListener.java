/*
 * Delete mark of a comment row, shared by the review detail and show detail screens; the
 * constructor used sets one screen and leaves the other null, and a tap passes the comment's id to
 * that screen's delete.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Message;

/** The delete mark of one's own comment on a review or a show. */
final class CommentDeleteClickListener implements View.OnClickListener {
    final ReviewDetailActivity review;
    final ShowDetailActivity show;
    final Message comment;

    CommentDeleteClickListener(ReviewDetailActivity activity, Message comment) {
        this.review = activity;
        this.show = null;
        this.comment = comment;
    }

    CommentDeleteClickListener(ShowDetailActivity activity, Message comment) {
        this.review = null;
        this.show = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (review != null) {
            ReviewDetailActivity.deleteComment(review, comment.commentId);
        } else {
            show.deleteComment(comment.commentId);
        }
    }
}
