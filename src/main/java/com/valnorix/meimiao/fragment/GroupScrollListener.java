package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

/**
 * The hot groups' grid: back-to-top shows once it has left its top, and the next page loads when
 * its end comes to rest in view.
 */
final class GroupScrollListener implements AbsListView.OnScrollListener {
    final ChatGroupListFragment fragment;

    GroupScrollListener(ChatGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.showBackToTop(firstVisibleItem > 0);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && fragment.adapter.canLoadMore()) {
            fragment.loadGroupList(false);
        }
    }
}
