package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.MessageListener;

/**
 * The chat list the polling service delivers (command 1001) when it has changed: shown as the
 * first page.
 */
final class ChatMessageListener implements MessageListener {
    final ChatBaseFragment fragment;

    ChatMessageListener(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String content) {
        fragment.handleCachedResponse(content);
    }
}
