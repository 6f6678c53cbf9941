package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * The logged-in user changed: the VIP shop list's header shows the user or the login prompt.
 */
final class ConnectivityHandler implements ConnectivityListener {
    final VipShopListFragment fragment;

    ConnectivityHandler(VipShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoUpdate() {
        fragment.updateHeader();
    }
}
