package com.valnorix.meimiao.service;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.utils.ApiClient;

/**
 * Turns incoming messages into actions on the service. Codes 21, 22, 23, 24 and 29 are delayed by
 * arg1, codes 25, 26 and 27 run at once, and any other code is ignored.
 */
final class ServiceMessageHandler extends Handler {
    final ConnectionService service;

    ServiceMessageHandler(ConnectionService svc) {
        this.service = svc;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Stays "" when the message has no data bundle. If the bundle lacks "content", getString
        // yields null instead.
        String content = "";
        if (message.getData() != null) {
            content = message.getData().getString("content");
        }

        // This runs before the switch, so a message carrying replyTo updates the reply target even
        // when its code is ignored.
        if (message.replyTo != null) {
            ConnectionService.setReplyTo(this.service, message.replyTo);
        }

        switch (message.what) {

            case 22:
                // The delay comes from arg1 through toDelay, and content is handed on to the timer
                // task.
                ConnectionService.scheduleAction(this.service, message.what, ConnectionService.toDelay(message.arg1),
                        content);
                break;
            case 24:
                ConnectionService.scheduleAction(this.service, message.what, ConnectionService.toDelay(message.arg1),
                        content);
                break;
            case 23:
                ConnectionService.scheduleAction(this.service, message.what, ConnectionService.toDelay(message.arg1),
                        content);
                break;
            case 25:
                ConnectionService.clearListeners(this.service);
                break;
            case 26:
                ApiClient.syncAccessToken2();
                break;
            case 27:
                ApiClient.selectBaseUrl();
                break;
            case 21:
                ConnectionService.scheduleAction(this.service, message.what, ConnectionService.toDelay(message.arg1),
                        content);
                break;
            case 29:
                ConnectionService.scheduleAction(this.service, message.what, ConnectionService.toDelay(message.arg1),
                        content);
                break;
        }
    }
}
