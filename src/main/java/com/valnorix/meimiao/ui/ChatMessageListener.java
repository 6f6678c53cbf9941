package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.MessageListener;

/**
 * The other user's new messages, as the polling service delivers them while the chat is open
 * (command 1002).
 */
final class ChatMessageListener implements MessageListener {
    final IMo2oActivity activity;

    ChatMessageListener(IMo2oActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String content) {
        IMo2oActivity.onMessagesLoaded(activity, content);
    }
}
