/*
 * Posted by SendQueueCallback after a successful send, it scrolls the chat list to its end, the
 * item-count position.
 */
package com.valnorix.meimiao.ui;

final class SendQueueScrollRunnable implements Runnable
{
	SendQueueScrollRunnable(SendQueueCallback sendQueueCallback)
	{
		parent = sendQueueCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.chatList.setSelection(parent.activity.messageAdapter.getCount());
	}
	
	final SendQueueCallback parent;
}
