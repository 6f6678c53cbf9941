package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The nearby grid showed its last cell: the next page, when there is one.
 */
final class NearbyLoadMoreListener implements OnLoadMoreListener {
    final NearbyBaFragment fragment;

    NearbyLoadMoreListener(NearbyBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            NearbyBaFragment.requestData(fragment, false);
        }
    }
}
