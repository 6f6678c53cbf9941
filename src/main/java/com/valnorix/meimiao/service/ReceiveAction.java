/*
 * Runnable posted for code 29; it passes the task's content string to the service's chat-list
 * request.
 */
package com.valnorix.meimiao.service;

final class ReceiveAction implements Runnable {
    final ConnectionTimerTask task;

    ReceiveAction(ConnectionTimerTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.service.requestChatList(this.task.content);
    }
}
