/*
 * Binds one Banner to a banner view of the service list: the image URL is returned as the view's
 * title, and refresh() opens either an app link or a web page for the banner.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.model.Banner;
import com.valnorix.meimiao.utils.WebProtocolParser;
import com.valnorix.meimiao.views.BaseItemView;

/**
 * A banner of the service list: a tap opens its in-app link or its page.
 */
final class ServiceBannerItem extends BaseItemView {
    final ServiceShopListFrament fragment;
    final Banner banner;

    ServiceBannerItem(ServiceShopListFrament fragment, Banner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    protected String getTitle() {
        // The image address, not banner.title, is what this view reports as its title.
        return banner.imageUrl;
    }

    @Override
    protected void refresh() {
        // A gotoUrl that starts with "meimiao" is handed to WebProtocolParser; an empty gotoUrl,
        // or any other, falls through to banner.url in WebActivity.
        if (!TextUtils.isEmpty(banner.gotoUrl) && banner.gotoUrl.startsWith("meimiao")) {
            WebProtocolParser.parse(banner.gotoUrl, fragment.getActivity());
            return;
        }
        Intent intent = new Intent(fragment.activity, WebActivity.class);
        intent.putExtra("uri", banner.url);
        // The banner's title and id go to WebActivity along with its page.
        intent.putExtra("webtitle", banner.title);
        intent.putExtra("banner_id", banner.bannerId);
        fragment.startActivity(intent);
    }
}
