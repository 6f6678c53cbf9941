/*
 * Forwards load-more requests to SearchContactActivity but ignores them while isRefreshing is set,
 * so a load-more never starts during a refresh.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class SearchContactLoadMoreListener implements OnLoadMoreListener {
	final SearchContactActivity activity;

	SearchContactLoadMoreListener(final SearchContactActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onLoadMore() {
		if (!activity.isRefreshing) {
			SearchContactActivity.loadMore(activity);
		}
	}
}
