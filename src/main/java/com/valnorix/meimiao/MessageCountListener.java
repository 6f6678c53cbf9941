/*
 * Passes each received message payload, together with the fragment, to
 * MessageFragment.onUnreadCountsLoaded; every call also writes a fixed marker at error level
 * through DebugLogger.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.fragment.MessageFragment;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

// 收到消息数量后更新显示的监听类
public final class  MessageCountListener implements MessageListener {
    final MessageFragment activity;
    public MessageCountListener(final MessageFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(final String message) {
        DebugLogger.error("message-count-listener");
        MessageFragment.onUnreadCountsLoaded(activity, message);
    }
}
