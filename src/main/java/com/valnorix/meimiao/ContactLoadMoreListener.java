/*
 * Forwards the list's load-more event to SearchContactActivity.loadMore only while the activity's
 * isPaused flag is false, so no page is requested from a paused screen.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class ContactLoadMoreListener implements OnLoadMoreListener {
    final SearchContactActivity activity;

    ContactLoadMoreListener(SearchContactActivity searchContactActivity) {
        this.activity = searchContactActivity;
    }

    @Override
    public final void onLoadMore() {
        if (!this.activity.isPaused) {
            SearchContactActivity.loadMore(this.activity);
        }
    }
}
