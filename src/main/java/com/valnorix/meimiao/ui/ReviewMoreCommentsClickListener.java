package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

/**
 * All comments of the review, or the first one: the comment list (the other version's
 * ui.CommentListActivity, brought in with the home screens), which answers request 99 once a
 * comment was sent.
 */
final class ReviewMoreCommentsClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;

    ReviewMoreCommentsClickListener(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, "com.valnorix.meimiao.ui.CommentListActivity");
        intent.putExtra("show_id", activity.getShowId());
        activity.startActivityForResult(intent, 99);
    }
}
