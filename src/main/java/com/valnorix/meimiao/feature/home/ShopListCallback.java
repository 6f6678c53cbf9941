/*
 * Handles the reply to one page request for one of two hosts, chosen by constructor, with the
 * other field null. On success it parses the reply with the host's parser, gives the rows to the
 * host's adapter with isRefresh as the replace flag, moves the host's page index forward and sets
 * load-more. On an exception it sends message 10001 to the host's handler. Every path ends the
 * list's loading and refresh indicators and clears the host's isLoaded flag.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ShopListResponse;
import com.valnorix.meimiao.model.UserListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.LoadMoreListView;

/**
 * A page of the VIP shop list or of the VIP BA list: a first page replaces the rows, a next one is
 * added; a full page (20) means there may be more.
 */
final class ShopListCallback extends ResponseCallback {
    /**
     * A page of this size or larger means more may follow, so 20 rows keep load-more on and 19
     * turn it off. VipListCallback uses the same threshold.
     */
    static final int PAGE_SIZE = 20;

    final VipShopListFragment shopList;
    final VipShopBaListFragment baList;
    /**
     * True when this reply starts the list over; the adapter then drops its rows before adding the
     * new ones.
     */
    final boolean isRefresh;

    ShopListCallback(VipShopListFragment shopList, boolean isRefresh) {
        this.shopList = shopList;
        this.baList = null;
        this.isRefresh = isRefresh;
    }

    ShopListCallback(VipShopBaListFragment baList, boolean isRefresh) {
        this.shopList = null;
        this.baList = baList;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onException(ApiException e) {
        if (shopList != null) {
            shopList.handler.sendEmptyMessage(10001);
            // On an error the shop list keeps its previous hasMore value.
            finish(shopList.listView, shopList.hasMore);
            shopList.refreshView.finishRefresh();
            shopList.isLoaded = false;
        } else {
            baList.handler.sendEmptyMessage(10001);
            // The BA list stores no flag, so an error always leaves load-more on.
            finish(baList.listView, true);
            baList.refreshView.finishRefresh();
            baList.isLoaded = false;
        }
    }

    @Override
    public void onComplete(String response) {
        if (shopList != null) {
            ShopListResponse result = shopList.tracker.fromJson(response, ShopListResponse.class);
            if (result != null && result.code == 0) {
                shopList.adapter.addPage(result.data, isRefresh);
                // The index moves forward only after a successful page, so a failed request leaves
                // the same index for the next try.
                shopList.pageIndex++;
                // A null data list counts as no more pages.
                shopList.hasMore = result.data != null && result.data.size() >= PAGE_SIZE;
            } else if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            // A non-zero code or an unreadable reply leaves hasMore as it was.
            finish(shopList.listView, shopList.hasMore);
            shopList.refreshView.finishRefresh();
            shopList.isLoaded = false;
            shopList.dismissLoadingDialog();
        } else {
            UserListResponse result = baList.jsonParser.fromJson(response, UserListResponse.class);
            // Starts out false, so a non-zero code or an unreadable reply turns load-more off,
            // unlike the exception path above.
            boolean more = false;
            if (result != null && result.code == 0) {
                baList.shopAdapter.addPage(result.users, isRefresh);
                baList.pageIndex++;
                more = result.users != null && result.users.size() >= PAGE_SIZE;
            } else if (result != null && !TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
            finish(baList.listView, more);
            baList.refreshView.finishRefresh();
            baList.isLoaded = false;
            baList.dismissLoadingDialog();
        }
    }

    /**
     * Used by both hosts on every outcome: it records whether more pages exist, then ends the
     * footer's loading state.
     */
    private static void finish(LoadMoreListView listView, boolean more) {
        listView.setHasMore(more);
        listView.resetLoading();
    }
}
