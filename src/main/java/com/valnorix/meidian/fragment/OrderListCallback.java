package com.valnorix.meidian.fragment;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.OrderListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A page of orders arrived: shown (a refresh replaces the list); a full page of 20 lets the list
 * ask for the next one. Either way the list may load again.
 */
final class OrderListCallback extends ResponseCallback {

    final DianOrderListFrament fragment;
    final boolean refresh;

    OrderListCallback(DianOrderListFrament fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    private void done() {
        fragment.isLoaded = false;
        fragment.listView.resetLoading();
        fragment.refreshView.finishRefresh();
    }

    @Override
    public final void onException(ApiException e) {
        done();
    }

    @Override
    public final void onComplete(String result) {
        done();
        OrderListResponse response = new JsonParser().fromJson(result, OrderListResponse.class);
        if (response != null && response.code == 0 && response.list != null) {
            fragment.adapter.addItems(response.list, refresh);
            fragment.page = refresh ? 1 : fragment.page + 1;
            fragment.listView.setHasMore(response.list.size() >= 20);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
