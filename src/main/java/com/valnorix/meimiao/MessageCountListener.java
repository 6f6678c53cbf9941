package com.valnorix.meimiao;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

// 收到消息数量后更新显示的监听类
final class  MessageCountListener implements MessageListener {
    final MessageActivity activity;
    MessageCountListener(final MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(final String message) {
        DebugLogger.error("message-count-listener");
        // Pushed message text goes through the same count update as the timer reply in
        // TimerListener.
        MessageActivity.updateMessageCount(activity, message);
    }
}
