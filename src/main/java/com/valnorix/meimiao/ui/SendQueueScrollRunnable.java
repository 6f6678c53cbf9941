package com.valnorix.meimiao.ui;

/**
 * Scrolls to the newest row after a queued message is sent.
 */
final class SendQueueScrollRunnable implements Runnable
{
	SendQueueScrollRunnable(SendQueueCallback sendQueueCallback)
	{
		parent = sendQueueCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.messageListView.setSelection(parent.activity.chatAdapter.getCount());
	}
	
	final SendQueueCallback parent;
}
