/*
 * Runnable posted for code 23; it passes the task's content string to the service's message-list
 * request.
 */
package com.valnorix.meimiao.service;

final class SendAction implements Runnable {
    final ConnectionTimerTask task;

    SendAction(ConnectionTimerTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.service.requestMessageList(this.task.content);
    }
}
