/*
 * Runnable posted by the timer task for code 21; running it asks the task's service for the tab
 * bar.
 */
package com.valnorix.meimiao.service;

final class ConnectAction implements Runnable {
    final ConnectionTimerTask task;

    ConnectAction(ConnectionTimerTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.service.requestTabBar();
    }
}
