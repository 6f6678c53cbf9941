/*
 * Posted by HistoryCallback after the first page; selecting the adapter count moves the list to
 * its last row.
 */
package com.valnorix.meimiao.ui;

final class HistoryScrollTask implements Runnable {
    final HistoryCallback owner;

    HistoryScrollTask(HistoryCallback o) {
        owner = o;
    }

    @Override
    public final void run() {
        owner.activity.messageList.setSelection(owner.activity.messageAdapter.getCount());
    }
}
