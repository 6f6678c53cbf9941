/*
 * Runnable that jumps the activity's chat list to its end by selecting the adapter's item count.
 */
package com.valnorix.meimiao.ui;

final class ChatEndScrollTask implements Runnable {

	final IMo2oActivity activity;
	
	ChatEndScrollTask(IMo2oActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void run() {
		activity.chatList.setSelection(activity.messageAdapter.getCount());
	}
}
