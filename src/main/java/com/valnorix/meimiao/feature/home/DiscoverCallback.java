/*
 * Receives one page of the discovery show feed. Both paths clear isLoaded and stop the
 * pull-to-refresh and load-more spinners. A good reply hands its shows to the adapter, advances
 * the page counter and decides whether more pages exist. The refresh flag, fixed at construction,
 * picks replacing versus appending and whether the list jumps back to the top.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A page of the discovery list: a refresh replaces the rows, a next page is added; an empty list
 * shows the empty view.
 */
final class DiscoverCallback extends ResponseCallback {
    /**
     * A page shorter than this marks the end: 20 shows keep load-more on, 19 turn it off.
     */
    static final int PAGE_SIZE = 20;

    final DiscoveryFragment fragment;
    final boolean refresh;

    DiscoverCallback(DiscoveryFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onException(ApiException e) {
        fragment.isLoaded = false;
        fragment.handler.sendEmptyMessage(10001);
        fragment.refreshView.finishRefresh();
        fragment.listView.resetLoading();
    }

    @Override
    public void onComplete(String response) {
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        // A fragment whose view is gone has no list to update, so the reply is dropped after
        // clearing isLoaded.
        if (fragment.getView() == null) {
            return;
        }
        fragment.refreshView.finishRefresh();
        fragment.listView.resetLoading();
        ShowFeedResponse result = fragment.requestHelper.fromJson(response, ShowFeedResponse.class);
        if (result == null || result.code != 0 || result.data == null) {
            if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            return;
        }
        fragment.listAdapter.addPage(result.data.shows, refresh);
        // The page advances only on a good reply, so after a failure the same page is asked for
        // again.
        fragment.page++;
        fragment.listView.setHasMore(result.data.shows != null && result.data.shows.size() >= PAGE_SIZE);
        fragment.emptyView.setVisibility(fragment.listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (refresh) {
            fragment.listView.setSelection(0);
        }
    }
}
