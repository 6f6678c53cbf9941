package com.valnorix.meimiao.views;

/**
 * Told by LoadMoreListView when its last row scrolls into view and more rows are wanted.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
