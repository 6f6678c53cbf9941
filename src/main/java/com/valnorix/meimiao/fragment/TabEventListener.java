package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * Another user logged in or out: the badges are asked for again.
 */
final class TabEventListener implements ConnectivityListener {
    final MessageFragment fragment;

    TabEventListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoUpdate() {
        fragment.loadIndicatorData();
    }
}
