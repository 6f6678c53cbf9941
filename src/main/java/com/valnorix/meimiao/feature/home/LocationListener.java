package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.MessageListener;

/**
 * Listens on command 999 of the message service while the main screen is in front and the user is
 * logged in; each message asks for a new location fix.
 */
final class LocationListener implements MessageListener {
    final MainActivity activity;

    LocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        GeolocationManager.getInstance().refresh();
    }
}
