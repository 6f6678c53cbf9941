/*
 * Selects the adapter count as the list position, which brings the message list to its last row
 * when run.
 */
package com.valnorix.meimiao.ui;

final class ScrollToBottomTask implements Runnable {
    final IMGroupActivity activity;

    ScrollToBottomTask(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void run() {
        activity.messageList.setSelection(activity.messageAdapter.getCount());
    }
}
