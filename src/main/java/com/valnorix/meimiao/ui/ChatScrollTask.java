/*
 * Posted by ChatMessageCallback to select the adapter count position after the list updates, which
 * scrolls the chat to its end.
 */
package com.valnorix.meimiao.ui;

final class ChatScrollTask implements Runnable {

	final ChatMessageCallback callback;
	
	ChatScrollTask(ChatMessageCallback _callback) {
		callback = _callback;
	}
	
	@Override
	public final void run() {
		callback.activity.chatList.setSelection(callback.activity.messageAdapter.getCount());
	}
}
