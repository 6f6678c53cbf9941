/*
 * Runnable posted for code 22; running it has the task's service request messages after an id.
 */
package com.valnorix.meimiao.service;

final class DisconnectAction implements Runnable {
    final ConnectionTimerTask task;

    DisconnectAction(ConnectionTimerTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.service.requestMessagesAfterId();
    }

}
