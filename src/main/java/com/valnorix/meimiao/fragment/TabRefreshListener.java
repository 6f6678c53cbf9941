package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.MessageListener;

/**
 * The unread counts the polling service delivers (command 1000) update the tabs' badges.
 */
final class TabRefreshListener implements MessageListener {
    final MessageFragment fragment;

    TabRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String content) {
        MessageFragment.onUnreadCountsLoaded(fragment, content);
    }
}
