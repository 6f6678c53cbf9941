/*
 * Receives message text through MessageListener and only writes it to the debug error log,
 * prefixed with "chatgroup:"; the held activity is never read here.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

final class ChatLogger implements MessageListener {
    final IMGroupActivity activity;

    ChatLogger(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onMessage(String content) {
        DebugLogger.error("chatgroup:" + content);
    }
}
