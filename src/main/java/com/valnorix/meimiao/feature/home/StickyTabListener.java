package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.imagezoom.IndexCallback;

/**
 * A type tab of the fixed tab bar: the bar in the list follows and the list shows that type.
 */
final class StickyTabListener implements IndexCallback {
    final DiscoveryFragment fragment;

    StickyTabListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndex(int index) {
        fragment.topIndicator.setSelectedIndex(index);
        fragment.switchTab(index);
    }
}
