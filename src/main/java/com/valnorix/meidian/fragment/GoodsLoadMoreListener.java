package com.valnorix.meidian.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The goods list scrolled to its end: the next page is asked for.
 */
final class GoodsLoadMoreListener implements OnLoadMoreListener {

    final GoodsListFragment fragment;

    GoodsLoadMoreListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadGoods(false);
    }
}
