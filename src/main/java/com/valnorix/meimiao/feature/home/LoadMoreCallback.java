package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The VIP shop list scrolled to its end: the next page, when there is one.
 */
final class LoadMoreCallback implements OnLoadMoreListener {
    final VipShopListFragment fragment;

    LoadMoreCallback(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadShopList(false);
        } else {
            fragment.listView.resetLoading();
        }
    }
}
