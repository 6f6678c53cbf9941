package com.valnorix.meimiao.views;

/**
 * Told by RefreshView when a pull is released past the arrow and a refresh starts.
 */
public interface OnRefreshListener {
	void onRefresh();
}
