package com.valnorix.meimiao.service;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.utils.ApiClient;

/**
 * Turns incoming messages into actions on the service. Codes 21, 22, 23, 24 and 29 start (arg1
 * non-zero) or stop (arg1 0) that polling type, codes 25, 26 and 27 run at once, and any other code
 * is ignored.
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
            this.service.setClientMessenger(message.replyTo);
        }

        switch (message.what) {

            case 22:
                // arg1 non-zero starts the polling of this type, 0 stops it; content is handed on
                // to the timer task.
                this.service.handleRefresh(message.what, ConnectionService.isNonZero(message.arg1),
                        content);
                break;
            case 24:
                this.service.handleRefresh(message.what, ConnectionService.isNonZero(message.arg1),
                        content);
                break;
            case 23:
                this.service.handleRefresh(message.what, ConnectionService.isNonZero(message.arg1),
                        content);
                break;
            case 25:
                this.service.stopAllRefresh();
                break;
            case 26:
                ApiClient.syncAccessToken();
                break;
            case 27:
                ApiClient.selectBaseUrl();
                break;
            case 21:
                this.service.handleRefresh(message.what, ConnectionService.isNonZero(message.arg1),
                        content);
                break;
            case 29:
                this.service.handleRefresh(message.what, ConnectionService.isNonZero(message.arg1),
                        content);
                break;
        }
    }
}
