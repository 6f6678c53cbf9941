package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The list of a shop's BAs scrolled to its end: the next page of the shop list screen.
 */
final class VipLoadMoreListener implements OnLoadMoreListener {
    final BaInShopFragment fragment;

    VipLoadMoreListener(BaInShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.getActivity() instanceof MapDataListActivity) {
            MapDataListActivity activity = (MapDataListActivity) fragment.getActivity();
            fragment.loadVipList(activity.buildRequestParams(), activity.pageIndex);
        } else {
            ((LoadMoreListView) fragment.getView().findViewById(R.id.list_view)).resetLoading();
        }
    }
}
