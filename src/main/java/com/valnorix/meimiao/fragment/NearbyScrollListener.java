package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

/**
 * The back-to-top button of the nearby grid shows once it has scrolled past its first screen.
 */
final class NearbyScrollListener implements AbsListView.OnScrollListener {
    final NearbyBaFragment fragment;

    NearbyScrollListener(NearbyBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NearbyBaFragment.setBackToTopVisible(fragment, visibleItemCount > 0 && firstVisibleItem >= visibleItemCount);
    }
}
