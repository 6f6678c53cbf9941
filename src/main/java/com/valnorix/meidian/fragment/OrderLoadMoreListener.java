package com.valnorix.meidian.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The order list scrolled to its end: the next page is asked for.
 */
final class OrderLoadMoreListener implements OnLoadMoreListener {

    final DianOrderListFrament fragment;

    OrderLoadMoreListener(DianOrderListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadOrders(false);
    }
}
