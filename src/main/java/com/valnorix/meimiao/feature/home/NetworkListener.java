package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * When the logged-in user changes, the main screen posts the login and VIP state again.
 */
final class NetworkListener implements ConnectivityListener {
    final MainActivity activity;

    NetworkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoUpdate() {
        MainActivity.sendLoginStatus();
        MainActivity.sendVipStatus();
    }
}
