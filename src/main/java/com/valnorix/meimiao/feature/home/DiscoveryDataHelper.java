/*
 * Loads the discovery header. start() sends the header request with this object as its callback. A
 * good reply is stored as the fragment's discoverData before the side pictures are drawn. When
 * banners exist, the carousel is filled through ShopLoader and made visible.
 */
package com.valnorix.meimiao.feature.home;

import android.view.View;

import com.valnorix.meimiao.api.DiscoverApi;
import com.valnorix.meimiao.model.DiscoverResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The discovery header: the carousel's banners and the left and right pictures.
 */
final class DiscoveryDataHelper extends ResponseCallback {
    final DiscoveryFragment fragment;

    DiscoveryDataHelper(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    void start() {
        DiscoverApi.fetchHeader(this);
    }

    @Override
    public void onException(ApiException e) {
        // A failed header is only logged, leaving the header views as they were.
        Logger.debug("discover header failed");
    }

    @Override
    public void onComplete(String response) {
        DiscoverResponse result = fragment.requestHelper.fromJson(response, DiscoverResponse.class);
        // A fragment no longer attached to an activity gets nothing stored or drawn.
        if (fragment.getActivity() == null || result == null || result.code != 0 || result.data == null) {
            return;
        }
        fragment.discoverData = result.data;
        fragment.showBannerImages();
        // With no banners the carousel keeps its earlier visibility.
        if (result.data.banners != null && !result.data.banners.isEmpty()) {
            fragment.bannerAd.setItems(ShopLoader.items(fragment, result.data.banners));
            fragment.bannerAd.setVisibility(View.VISIBLE);
        }
    }
}
