package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.model.ShopFilterResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The filters of the VIP shop list, handed to its data listener (null when they could not be had).
 */
final class LoadPageTask extends ResponseCallback implements Runnable {
    final VipShopListFragment fragment;
    final int pageIndex;

    LoadPageTask(VipShopListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    /** Run by BackgroundExecutor: asks for the filters. */
    @Override
    public void run() {
        ShopApi.getShopFilter(this);
    }

    @Override
    public void onException(ApiException e) {
        fragment.dataListener.onCategoryLoaded(null, pageIndex);
    }

    @Override
    public void onComplete(String response) {
        ShopFilterResponse result = fragment.tracker.fromJson(response, ShopFilterResponse.class);
        fragment.dataListener.onCategoryLoaded(result != null && result.code == 0 ? result.data : null, pageIndex);
    }
}
