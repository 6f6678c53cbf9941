package com.valnorix.meimiao;

import com.valnorix.meimiao.views.LoadMoreListener;

final class ContactLoadMoreListener implements LoadMoreListener {
    final SearchContactActivity activity;

    ContactLoadMoreListener(SearchContactActivity searchContactActivity) {
        this.activity = searchContactActivity;
    }

    @Override
    public final void onLoadMore() {
        // No load-more request starts while the activity is paused.
        if (!this.activity.isPaused) {
            SearchContactActivity.access$3300(this.activity);
        }
    }
}
