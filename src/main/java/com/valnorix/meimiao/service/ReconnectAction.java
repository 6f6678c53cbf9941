/*
 * Runnable posted for code 24; running it asks the task's service for chat updates.
 */
package com.valnorix.meimiao.service;

final class ReconnectAction implements Runnable {
    final ConnectionTimerTask task;

    ReconnectAction(ConnectionTimerTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.service.requestChatUpdates();
    }
}
