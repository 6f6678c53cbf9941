package com.valnorix.meimiao.feature.home;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the fixed tab bar once the tab bar in the list has scrolled up out of sight.
 */
final class DiscoveryScrollListener implements AbsListView.OnScrollListener {
    final DiscoveryFragment fragment;

    DiscoveryScrollListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header 0 is the banner, header 1 the tab bar.
        View bar = (View) fragment.topIndicator.getParent();
        boolean hidden = firstVisibleItem > 1 || firstVisibleItem == 1 && bar != null && bar.getTop() < 0;
        fragment.stickyIndicator.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }
}
