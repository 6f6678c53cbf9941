package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The discovery list scrolled to its end: the next page of the type shown.
 */
final class CategoryListener implements OnLoadMoreListener {
    final DiscoveryFragment fragment;

    CategoryListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.trackLoadMore();
        fragment.loadDiscoveryData(fragment.currentType, false);
    }
}
