package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.valnorix.meimiao.views.LoadMoreListView;

/**
 * Shows the back-to-top button once the list scrolls away from its top, and only while loadEnabled
 * is set. Scroll-state changes are ignored.
 */
final class PopularityListScrollListener implements OnScrollListener {

	final PopularityListFrament f;
	
	PopularityListScrollListener(PopularityListFrament f) {
		this.f = f;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (f.loadEnabled) {
			// the back-to-top button is hidden while the list is near its top
			if (LoadMoreListView.isNearTop(firstVisibleItem)) {
				f.setBackToTopVisible(false);
			} else {
				f.setBackToTopVisible(true);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
