package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.imagezoom.IndexCallback;

/**
 * A type tab of the tab bar in the list: the fixed bar follows and the list shows that type.
 */
final class TopTabListener implements IndexCallback {
    final DiscoveryFragment fragment;

    TopTabListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndex(int index) {
        fragment.stickyIndicator.setSelectedIndex(index);
        fragment.switchTab(index);
    }
}
