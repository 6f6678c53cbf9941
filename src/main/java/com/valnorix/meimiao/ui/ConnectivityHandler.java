package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * The logged-in user changed: the BA page reads the BA again (the relation is the viewer's).
 */
final class ConnectivityHandler implements ConnectivityListener {
    final BAHomepageActivity activity;

    ConnectivityHandler(BAHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoUpdate() {
        if (activity.userId != null && !activity.userId.isEmpty()) {
            UserApi.getUserInfoById(activity.userId, new UserInfoCallback(activity));
        }
    }
}
