package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.api.ShopApi;
import com.valnorix.meimiao.model.ShopFilterResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The filters of the shop list screen, handed to its filter listener with the tab tapped (0: none).
 */
final class LoadDataTask extends ResponseCallback implements Runnable {
    final MapDataListActivity activity;
    final int targetViewId;

    LoadDataTask(MapDataListActivity activity, int targetViewId) {
        this.activity = activity;
        this.targetViewId = targetViewId;
    }

    /** Run by BackgroundExecutor: asks for the filters. */
    @Override
    public void run() {
        ShopApi.getShopFilter(this);
    }

    @Override
    public void onException(ApiException e) {
        activity.filterListener.onCategoryLoaded(null, targetViewId);
    }

    @Override
    public void onComplete(String response) {
        ShopFilterResponse result = activity.gson.fromJson(response, ShopFilterResponse.class);
        activity.filterListener.onCategoryLoaded(result != null && result.code == 0 ? result.data : null, targetViewId);
    }
}
