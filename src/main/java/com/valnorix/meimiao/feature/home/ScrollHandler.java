package com.valnorix.meimiao.feature.home;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the VIP shop list's filter bar on top once the filter header has scrolled out of sight.
 */
final class ScrollHandler implements AbsListView.OnScrollListener {
    final VipShopListFragment fragment;

    ScrollHandler(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The banner is header 0 and the filter header 1: past it (or with it partly hidden at the
        // top) the fixed bar stands in for it.
        boolean hidden = firstVisibleItem > 1
                || firstVisibleItem == 1 && fragment.filterHeaderView.getTop() < 0;
        fragment.filterBarView.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }
}
