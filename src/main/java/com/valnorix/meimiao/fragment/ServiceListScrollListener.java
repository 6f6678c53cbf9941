/*
 * Tracks the service list's scrolling: the fragment's dragging flag is updated on each state
 * change, and each scroll frame decides whether the back-to-top button shows.
 */
package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

/**
 * The back-to-top button shows once the service list has scrolled past its first screen.
 */
final class ServiceListScrollListener implements AbsListView.OnScrollListener {
    final ServiceShopListFrament fragment;

    ServiceListScrollListener(ServiceShopListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // dragging is true only while a finger moves the list; a fling or idle state clears it.
        fragment.dragging = scrollState == SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. with 6 rows visible the button shows from first visible row 6 on; with no rows
        // visible it stays hidden.
        ServiceShopListFrament.showBackToTop(fragment, visibleItemCount > 0 && firstVisibleItem >= visibleItemCount);
    }
}
