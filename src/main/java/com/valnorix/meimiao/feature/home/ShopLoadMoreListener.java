package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The VIP BA list scrolled to its end: the next page.
 */
final class ShopLoadMoreListener implements OnLoadMoreListener {
    final VipShopBaListFragment fragment;

    ShopLoadMoreListener(VipShopBaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.fetchList(false);
    }
}
