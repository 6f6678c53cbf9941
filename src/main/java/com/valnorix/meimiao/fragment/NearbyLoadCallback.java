/*
 * Handles one request for the nearby BA grid. A failure stops loading, posts 10001 to the handler
 * and ends the pull-refresh. On success the body is parsed as a UserListResponse; a failed code
 * shows the server's message, otherwise the users go to the adapter and pageNum and the load-more
 * footer are updated.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadMoreState;

/**
 * A page of nearby BAs: a refresh replaces the cells, a next page is added; a full page (20) means
 * there may be more; an empty grid shows the empty view.
 */
final class NearbyLoadCallback extends ResponseCallback {
    /**
     * A page holding at least this many users counts as full, so another may follow.
     */
    static final int PAGE_SIZE = 20;

    final NearbyBaFragment fragment;

    NearbyLoadCallback(NearbyBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(ApiException e) {
        NearbyBaFragment.stopLoading(fragment);
        fragment.handler.sendEmptyMessage(10001);
        fragment.refreshView.finishRefresh();
    }

    @Override
    public void onComplete(String response) {
        // Loading, the dialog and the refresh spinner are cleared before parsing, so even an
        // unparseable or rejected body leaves the grid ready for another request.
        NearbyBaFragment.resetLoading(fragment);
        fragment.dismissLoadingDialog();
        fragment.refreshView.finishRefresh();
        UserListResponse result = fragment.jsonParser.fromJson(response, UserListResponse.class);
        // A null result or a failed code returns early, leaving the cells, pageNum and hasMore
        // unchanged.
        if (result == null || !NearbyBaFragment.isSuccessCode(result.code)) {
            if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            return;
        }
        // isRefresh decides whether the users replace the cells or are added to them.
        fragment.adapter.addPage(result.users, fragment.isRefresh);
        // pageNum advances only after a page was accepted, so a failed page is asked for again.
        fragment.pageNum++;
        // E.g. 20 users sets hasMore through the fragment; 7 users, or a null list, ends paging.
        if (result.users != null && result.users.size() >= PAGE_SIZE) {
            NearbyBaFragment.setHasMore(fragment);
        } else {
            fragment.hasMore = false;
        }
        fragment.adapter.setLoadState(fragment.hasMore ? LoadMoreState.MORE : LoadMoreState.HIDE);
        fragment.emptyView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
