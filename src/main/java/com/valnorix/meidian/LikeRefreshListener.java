package com.valnorix.meidian;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The income list scrolled to its end: the next page of bills is asked for.
 */
final class LikeRefreshListener implements OnLoadMoreListener {

    final InComeActivity activity;

    LikeRefreshListener(InComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        InComeActivity.loadMore(activity);
    }
}
