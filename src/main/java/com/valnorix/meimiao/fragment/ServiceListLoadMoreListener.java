package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * The service list scrolled to its end: the next page.
 */
final class ServiceListLoadMoreListener implements OnLoadMoreListener {
    final ServiceShopListFrament fragment;

    ServiceListLoadMoreListener(ServiceShopListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ServiceShopListFrament.requestList(fragment, false);
    }
}
