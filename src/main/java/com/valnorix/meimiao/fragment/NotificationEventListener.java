package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * Another user logged in or out: the notifications tab loads again for him.
 */
final class NotificationEventListener implements ConnectivityListener {
    final MessageNotificationFragment fragment;

    NotificationEventListener(MessageNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoUpdate() {
        MessageNotificationFragment.reload(fragment);
    }
}
