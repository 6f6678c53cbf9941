/*
 * Requests the next search page once scrolling comes to rest with the final row visible, unless
 * the fragment reports the end is reached.
 */
package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class SearchLoadMoreScrollListener implements OnScrollListener {

	final SearchListFragment f;

	SearchLoadMoreScrollListener(SearchListFragment f) {
		this.f = f;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 30 rows, loading fires only when the last visible position is 29 and the list is
		// idle.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& !f.endReached) {
			f.loadPage();
		}
	}
}
