/*
 * Receives messages from the bound service for ConnectionServiceClient and turns them into
 * listener notifications. Each message's "content" string is read from its data. Five service
 * codes are forwarded under new event codes only when content is non-empty: 101 becomes 1000, 102
 * becomes 1001, 103 becomes 1002, 104 becomes 1003 and 107 becomes 1008. Code 105 resets the
 * client and drops its listeners, code 106 syncs the access token, and other codes are ignored.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class IncomingMessageHandler extends Handler {
    final ConnectionServiceClient owner;

    IncomingMessageHandler(ConnectionServiceClient o) {
        owner = o;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stays "" if the message has no data; getString can still give null when the key is
        // absent, which TextUtils.isEmpty also treats as empty.
        String content = "";
        if (msg.getData() != null) {
            content = msg.getData().getString("content");
        }
        switch (msg.what) {
            case 101:
                if (!TextUtils.isEmpty(content)) {
                    ConnectionServiceClient.notifyListeners(owner, 1000, content);
                    DebugLogger.error("receive1 unread message" + content);
                }
                break;
            case 102:
                if (!TextUtils.isEmpty(content)) {
                    ConnectionServiceClient.notifyListeners(owner, 1001, content);

                    DebugLogger.error("receive chat list message" + content);
                }
                break;
            // Order matters: commandStates is cleared and listeners are told with event 1004 and
            // empty content before they are all removed, so they hear this last event.
            case 105:
                owner.commandStates.clear();
                ConnectionServiceClient.notifyListeners(owner, 1004, "");

                owner.removeAllListeners();
                DebugLogger.error("receive stop all message" + content);
                break;
            case 103:
                if (!TextUtils.isEmpty(content)) {
                    ConnectionServiceClient.notifyListeners(owner, 1002, content);
                    DebugLogger.error("receive chat 1v1 message" + content);
                }
                break;
            case 104:
                if (!TextUtils.isEmpty(content)) {
                    ConnectionServiceClient.notifyListeners(owner, 1003, content);
                    DebugLogger.error("receive push message" + content);
                }
                break;
            case 107:
                if (!TextUtils.isEmpty(content)) {
                    ConnectionServiceClient.notifyListeners(owner, 1008, content);
                    DebugLogger.error("receive chat group message" + content);
                }
                break;
            // Runs regardless of content, since content is never checked for this code.
            case 106:
                ApiClient.syncAccessToken();
                break;
            default:
                break;
        }
    }
}
