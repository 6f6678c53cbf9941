/*
 * Shows or hides the popularity list's back-to-top button as the list scrolls, judged by the first
 * visible item; scroll state changes are ignored.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.valnorix.meimiao.views.LoadMoreListView;

final class PopularityListScrollListener implements OnScrollListener {

	final PopularityListFrament f;
	
	PopularityListScrollListener(PopularityListFrament f) {
		this.f = f;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While loading more is disabled, the button keeps whatever visibility it already had,
		// since neither branch runs.
		if (f.loadMoreEnabled) {
			// the back-to-top button is hidden while the list is near its top
			if (LoadMoreListView.isFirstItem(firstVisibleItem)) {
				f.backTopButton.setVisibility(View.GONE);
			} else {
				f.backTopButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
