/*
 * Runnable posted by InputTouchListener that selects the adapter count position, scrolling the
 * chat list to its newest end.
 */
package com.valnorix.meimiao.ui;

final class InputScrollTask implements Runnable {

	final InputTouchListener callback;
	
	InputScrollTask(InputTouchListener _callback) {
		callback = _callback;
	}
	
	@Override
	public final void run() {
		callback.activity.chatList.setSelection(callback.activity.messageAdapter.getCount());
	}

}
