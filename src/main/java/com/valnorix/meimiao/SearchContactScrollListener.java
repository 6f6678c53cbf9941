/*
 * Hides the soft keyboard on every scroll state change of the result list while the input method
 * is active; scroll position updates are ignored.
 */
package com.valnorix.meimiao;

import android.widget.AbsListView;

final class SearchContactScrollListener implements AbsListView.OnScrollListener {
	final SearchContactActivity activity;

	SearchContactScrollListener(final SearchContactActivity outerInstance) {
		this.activity = outerInstance;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.inputMethodManager.isActive()) {
			// Any state change triggers the hide, including a return to idle.
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
