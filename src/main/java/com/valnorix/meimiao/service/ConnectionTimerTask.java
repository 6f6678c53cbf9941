/*
 * Timer task that, whenever it fires, hands its work to the service's worker handler so it runs on
 * that handler's thread, not the timer thread; the type code picks the Runnable.
 */
package com.valnorix.meimiao.service;

import com.valnorix.meimiao.utils.DebugLogger;

import java.util.TimerTask;

final class ConnectionTimerTask extends TimerTask {
    final ConnectionService service;
    String content;
    private int type;

    public ConnectionTimerTask(ConnectionService svc, int t, String s) {
        this.service = svc;
        this.type = t;
        this.content = s;
    }

    @Override
    public final void run() {
        DebugLogger.error("inner handler: type:" + type);
        // Codes map as 21 tab bar, 22 messages after an id, 23 message list, 24 chat updates, 29
        // chat list; any other code posts nothing.
        switch (type) {
            case 22:
                this.service.workerHandler.post(new DisconnectAction(this));
                break;
            case 24:
                this.service.workerHandler.post(new ReconnectAction(this));
                break;
            case 23:
                this.service.workerHandler.post(new SendAction(this));
                break;
            case 21:
                this.service.workerHandler.post(new ConnectAction(this));
                break;
            case 29:
                this.service.workerHandler.post(new ReceiveAction(this));
                break;
        }
    }

}
