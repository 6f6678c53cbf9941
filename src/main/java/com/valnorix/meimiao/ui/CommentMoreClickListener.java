package com.valnorix.meimiao.ui;

import android.view.View;

/**
 * "All comments" / "write a comment": the show's comment list.
 */
final class CommentMoreClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;

    CommentMoreClickListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommentListActivity.start(activity, activity.getShowId());
    }
}
