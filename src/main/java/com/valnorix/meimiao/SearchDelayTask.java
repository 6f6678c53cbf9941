/*
 * Timer task that, when it fires, posts message 1 with the trimmed search keyword in obj to
 * SelectStoreActivity's handler, so the search is handled on the handler's thread rather than the
 * timer's.
 */
package com.valnorix.meimiao;

import android.os.Message;

import java.util.TimerTask;

final class SearchDelayTask extends TimerTask
{

    final StoreSearchTextWatcher watcher;
    final String keyword;

    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 1;
        message.obj = keyword;
        watcher.activity.handler.sendMessage(message);
    }

    SearchDelayTask(StoreSearchTextWatcher watcher, String keyword)
    {
        this.watcher = watcher;
        this.keyword = keyword;
    }
}
