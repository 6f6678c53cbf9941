package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the notifications tab down loads it again from its first page.
 */
final class NotificationRefreshListener implements OnRefreshListener {
    final MessageNotificationFragment fragment;

    NotificationRefreshListener(MessageNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MessageNotificationFragment.refresh(fragment);
    }
}
