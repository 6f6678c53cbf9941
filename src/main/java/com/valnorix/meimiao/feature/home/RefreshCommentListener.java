/*
 * Handles one page request of the shop list. An error or a nonzero code resets the list's loading
 * footer and pull-to-refresh. A good reply goes into the adapter, replacing the rows unless it is
 * a next page, and then updates hasMore and the empty view. Every path clears isLoaded first.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ShopListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A page of the shop list screen's shops: the first page (initial load, refresh, new filter)
 * replaces the rows, a next page is added; an empty list shows the empty hint.
 */
final class RefreshCommentListener extends ResponseCallback {
    final MapDataListFragment fragment;
    final int dataType;

    RefreshCommentListener(MapDataListFragment fragment, int dataType) {
        this.fragment = fragment;
        this.dataType = dataType;
    }

    @Override
    public void onException(ApiException e) {
        fragment.isLoaded = false;
        fragment.handler.sendEmptyMessage(10001);
        fragment.listView.resetLoading();
        fragment.refreshView.finishRefresh();
    }

    @Override
    public void onComplete(String response) {
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        // The dialog is closed before this check, so it closes even when the fragment's view is
        // already gone.
        if (fragment.getView() == null) {
            return;
        }
        ShopListResponse result = fragment.gson.fromJson(response, ShopListResponse.class);
        if (result == null || result.code != 0) {
            if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            fragment.listView.resetLoading();
            fragment.refreshView.finishRefresh();
            return;
        }
        // On the first good reply the footer is added before setAdapter, the order ListView needs
        // on older platform versions; later pages reuse the adapter.
        if (fragment.listView.getAdapter() == null) {
            fragment.listView.addFooterView(fragment.footerView);
            fragment.listView.setAdapter(fragment.adapter);
        }
        // Only LOAD_MORE (3) appends; any other data type clears the old rows first.
        fragment.adapter.addPage(result.data, dataType != MapDataLoadMoreListener.LOAD_MORE);
        // A page of at least PAGE_SIZE rows means more may follow; a shorter or null page stops
        // further loading.
        fragment.hasMore = result.data != null && result.data.size() >= ShopListCallback.PAGE_SIZE;
        // The empty hint follows the adapter's total count, not this page's, so an empty next page
        // keeps the earlier rows showing.
        MapDataListFragment.updateEmptyView(fragment, fragment.adapter.getCount());
        MapDataListFragment.onDataLoaded(fragment);
    }
}
