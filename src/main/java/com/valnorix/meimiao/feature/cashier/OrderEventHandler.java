package com.valnorix.meimiao.feature.cashier;

import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.utils.UserSession;

/** The user changed while paying on the web: a logged-out user's pay page closes. */
final class OrderEventHandler implements ConnectivityListener {
    final MLSPayWebActivity activity;

    OrderEventHandler(MLSPayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoUpdate() {
        if (!UserSession.isLoggedIn()) {
            activity.finish();
        }
    }
}
