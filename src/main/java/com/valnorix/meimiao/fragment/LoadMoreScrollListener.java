package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    
    final LoadMoreGridViewFragment fragment;

    LoadMoreScrollListener(LoadMoreGridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading waits until scrolling stops. It runs only if the last item is on screen,
        // endReached is false and no page request is in flight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !fragment.endReached && !fragment.isLoading) {
                fragment.loadPage();
            }
        }
    }
}
