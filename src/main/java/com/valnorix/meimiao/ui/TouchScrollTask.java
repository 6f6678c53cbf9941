/*
 * Posted by TouchListener; selecting the adapter count scrolls the message list to its end.
 */
package com.valnorix.meimiao.ui;

final class TouchScrollTask implements Runnable {
    final TouchListener owner;

    TouchScrollTask(TouchListener o) {
        owner = o;
    }

    @Override
    public final void run() {
        owner.activity.messageList.setSelection(owner.activity.messageAdapter.getCount());
    }
}
