package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The shop list scrolled to its end: the next page, when there is one.
 */
final class MapDataLoadMoreListener implements OnLoadMoreListener {
    /** The data type of a next page: its rows are added below. */
    static final int LOAD_MORE = 3;

    final MapDataListFragment fragment;

    MapDataLoadMoreListener(MapDataListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore && fragment.getActivity() instanceof MapDataListActivity) {
            fragment.requestData(((MapDataListActivity) fragment.getActivity()).buildRequestParams(), LOAD_MORE);
        } else {
            fragment.listView.resetLoading();
        }
    }
}
