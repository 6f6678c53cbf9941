/*
 * Fires on a Timer thread after the typing delay and hands the query to the activity's handler as
 * message 1, with the text in obj.
 */
package com.valnorix.meimiao;

import android.os.Message;

import java.util.TimerTask;

final class SearchContactQueryTask extends TimerTask {
	final SearchContactTextWatcher outer;
	final String query;

	SearchContactQueryTask(SearchContactTextWatcher searchContactTextWatcher, String q) {
		outer = searchContactTextWatcher;
		this.query = q;
	}

	@Override
	public final void run() {
		Message m = new Message();
		m.what = 1;
		m.obj = query;
		outer.activity.handler.sendMessage(m);
	}
}
