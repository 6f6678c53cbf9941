/*
 * Handles one page of users for a fragment hosted in the shop list activity, where the page index
 * lives on the activity, not on the fragment. On each reply it looks up the list and refresh views
 * by id, then finds or installs a ShopAdapter behind the list. The activity's index decides
 * whether the page replaces or extends the rows.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadMoreListView;
import com.valnorix.meimiao.views.RefreshView;

/**
 * A page of a shop's BAs: the shop list screen's first page replaces the rows, a next one is added,
 * and the screen's page moves on.
 */
final class VipListCallback extends ResponseCallback {
    final BaInShopFragment fragment;

    VipListCallback(BaInShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException(ApiException e) {
        // Cleared first, so the flag resets even when there is no view.
        fragment.isLoaded = false;
        fragment.handler.sendEmptyMessage(10001);
        // Once the view is gone there is nothing to reset.
        if (fragment.getView() != null) {
            ((LoadMoreListView) fragment.getView().findViewById(R.id.list_view)).resetLoading();
            ((RefreshView) fragment.getView().findViewById(R.id.refresh_view)).finishRefresh();
        }
    }

    @Override
    public void onComplete(String response) {
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        // Without a view or the expected host activity the reply is dropped; the flag and dialog
        // are already cleared by then.
        if (fragment.getView() == null || !(fragment.getActivity() instanceof MapDataListActivity)) {
            return;
        }
        MapDataListActivity activity = (MapDataListActivity) fragment.getActivity();
        LoadMoreListView listView = (LoadMoreListView) fragment.getView().findViewById(R.id.list_view);
        ((RefreshView) fragment.getView().findViewById(R.id.refresh_view)).finishRefresh();
        listView.resetLoading();
        // A new parser is made for each reply, unlike the parsers held by the fragments in
        // ShopListCallback.
        UserListResponse result = new JsonParser().fromJson(response, UserListResponse.class);
        if (result == null || result.code != 0) {
            if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            return;
        }
        // With header or footer views the list wraps its adapter, so the real adapter is unwrapped
        // before the type check.
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The first successful reply installs a ShopAdapter, and later ones reuse it.
        if (!(adapter instanceof ShopAdapter)) {
            adapter = new ShopAdapter(activity);
            listView.setAdapter(adapter);
        }
        ((ShopAdapter) adapter).addPage(result.users, activity.pageIndex == 0);
        // An index of 0 before this line made the page above replace the rows. The index moves
        // forward only on success, so a failure asks for the same page again.
        activity.pageIndex++;
        // With the shared threshold, 20 or more users keep load-more on.
        listView.setHasMore(result.users != null && result.users.size() >= ShopListCallback.PAGE_SIZE);
    }
}
