package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * The feed pulled down: its first page again.
 */
final class FeedRefreshListener implements OnRefreshListener {
    final FeedListActivity activity;

    FeedRefreshListener(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFeeds(true);
    }
}
