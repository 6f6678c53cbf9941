package com.valnorix.meimiao.fragment;

import android.view.View;

/**
 * The back-to-top button of a list: scrolls it to its first row.
 */
final class BackToTopClickListener implements View.OnClickListener {
    final ServiceShopListFrament serviceList;
    final NearbyBaFragment nearby;

    BackToTopClickListener(ServiceShopListFrament serviceList) {
        this.serviceList = serviceList;
        this.nearby = null;
    }

    BackToTopClickListener(NearbyBaFragment nearby) {
        this.serviceList = null;
        this.nearby = nearby;
    }

    @Override
    public void onClick(View v) {
        if (serviceList != null) {
            serviceList.listView.setSelection(0);
            ServiceShopListFrament.showBackToTop(serviceList, false);
        } else {
            nearby.onLazyLoad();
            NearbyBaFragment.setBackToTopVisible(nearby, false);
        }
    }
}
