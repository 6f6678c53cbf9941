package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.MessageListener;

/**
 * The group's new messages, as the polling service delivers them while the group chat is open
 * (command 1008).
 */
final class ChatEventListener implements MessageListener {
    final IMGroupActivity activity;

    ChatEventListener(IMGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String content) {
        activity.onHistoryLoaded(content);
    }
}
