package com.valnorix.meimiao.service;

import java.util.TimerTask;

/**
 * The service's heartbeat on the poll timer: each beat asks the server for the unread count on
 * workerHandler's thread, like the polling tasks do, so the client hears of new messages even
 * while no polling type is started.
 */
final class HeartbeatTask extends TimerTask {
    final ConnectionService service;

    HeartbeatTask(ConnectionService svc) {
        this.service = svc;
    }

    @Override
    public final void run() {
        this.service.workerHandler.post(new Runnable() {
            @Override
            public void run() {
                service.requestTabBar();
            }
        });
    }
}
