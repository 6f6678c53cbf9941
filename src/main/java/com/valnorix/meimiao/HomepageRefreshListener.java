/*
 * Load-more listener for the homepage; each load-more event calls activity.loadFeed(false).
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class HomepageRefreshListener implements OnLoadMoreListener {

    HomepageRefreshListener(HomepageActivity homepageActivity) {
        this.activity = homepageActivity;
    }

    final HomepageActivity activity;
    
    @Override
    public final void onLoadMore () {
    	activity.loadFeed(false);
    }
}
