/*
 * Fetches the top banners of one type and fills the fragment's banner view with them, or hides
 * that view when the request fails or returns nothing usable. load starts the request with this
 * object as its callback. onComplete sizes the view from the first banner's image and builds the
 * items through the static items method, which needs only a fragment.
 */
package com.valnorix.meimiao.feature.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.api.BannerApi;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.model.BannerResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.views.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP tab's banners (banner type 3) in the shop list's header; a banner opens its in-app link
 * or its page.
 */
final class ShopLoader extends ResponseCallback {
    static final int VIP_BANNER_TYPE = 3;

    final VipShopListFragment fragment;

    ShopLoader(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The reply comes back to onException or onComplete on this same object.
     */
    void load() {
        BannerApi.getTopBanners(VIP_BANNER_TYPE, this);
    }

    @Override
    public void onException(ApiException e) {
        fragment.bannerAdView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String response) {
        BannerResponse result = fragment.tracker.fromJson(response, BannerResponse.class);
        // A detached fragment, one with no activity, is handled like an empty reply, because the
        // items need the activity when tapped.
        if (fragment.getActivity() == null || result == null || result.code != 0 || result.data == null
                || result.data.isEmpty()) {
            fragment.bannerAdView.setVisibility(View.GONE);
            return;
        }
        Banner first = result.data.get(0);
        // The ratio is height over width of the first image, so a 750x300 image gives 0.4. Unless
        // both sizes are positive it falls back to 0.375, which also avoids a division by zero.
        fragment.bannerAdView.setAspectRatio(first.imageWidth > 0 && first.imageHeight > 0
                ? first.imageHeight * 1.0f / first.imageWidth : 0.375f);
        // Every banner is shown at the first banner's ratio.
        fragment.bannerAdView.setItems(items(fragment, result.data));
        fragment.bannerAdView.setVisibility(View.VISIBLE);
    }

    /** The banners as the carousel's items: a tap opens the banner's in-app link or its page. */
    static List<BaseItemView> items(final Fragment fragment, List<Banner> banners) {
        List<BaseItemView> items = new ArrayList<BaseItemView>();
        // Because banner is final, each anonymous item keeps its own banner. getActivity is read
        // when the item acts, not here.
        for (final Banner banner : banners) {
            items.add(new BaseItemView() {
                @Override
                protected String getTitle() {
                    // getTitle gives the carousel the image URL, not a caption.
                    return banner.imageUrl;
                }

                @Override
                protected void refresh() {
                    // A gotoUrl that starts with meimiao is handed to the protocol parser.
                    // Anything else, including an empty gotoUrl, opens url in the web screen.
                    if (!TextUtils.isEmpty(banner.gotoUrl) && banner.gotoUrl.startsWith("meimiao")) {
                        WebProtocolParser.parse(banner.gotoUrl, fragment.getActivity());
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
                        intent.putExtra("uri", banner.url);
                        intent.putExtra("webtitle", banner.title);
                        intent.putExtra("banner_id", banner.bannerId);
                        fragment.startActivity(intent);
                    }
                }
            });
        }
        return items;
    }
}
