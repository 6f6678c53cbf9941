package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.model.ShopFilterResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The filters of the VIP BA list, handed to its callback with the filter tab tapped (-1: none).
 */
final class PageLoadTask extends ResponseCallback implements Runnable {
    final VipShopBaListFragment fragment;
    final int filter;

    PageLoadTask(VipShopBaListFragment fragment, int filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    /** Run by BackgroundExecutor: asks for the filters. */
    @Override
    public void run() {
        ShopApi.getShopFilter(this);
    }

    @Override
    public void onException(ApiException e) {
        fragment.callback.onCategoryLoaded(null, filter);
    }

    @Override
    public void onComplete(String response) {
        ShopFilterResponse result = fragment.jsonParser.fromJson(response, ShopFilterResponse.class);
        fragment.callback.onCategoryLoaded(result != null && result.code == 0 ? result.data : null, filter);
    }
}
