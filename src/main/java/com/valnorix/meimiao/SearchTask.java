/*
 * Timer task that, when it runs, posts message code 1966 to the contact screen's handler with the
 * search keyword in obj.
 */
package com.valnorix.meimiao;

import android.os.Message;

import java.util.TimerTask;

final class SearchTask extends TimerTask {

	SearchTask(SearchTextWatcher searchTextWatcher, String id) {
		this.watcher = searchTextWatcher;
		this.keyword = id;
	}
	
	final SearchTextWatcher watcher;
	
	final String keyword;

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1966;
		msg.obj = keyword;
		watcher.activity.handler.sendMessage(msg);
	}

}
