package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The feed scrolled to its end: the next page.
 */
final class NotificationCountCallback implements OnLoadMoreListener {
    final FeedListActivity activity;

    NotificationCountCallback(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadFeeds(false);
    }
}
