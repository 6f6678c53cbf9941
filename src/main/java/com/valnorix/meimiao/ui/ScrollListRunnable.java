/*
 * Scrolls the one-to-one chat list to its end by selecting the adapter's item-count position.
 */
package com.valnorix.meimiao.ui;

final class ScrollListRunnable implements Runnable
{
	ScrollListRunnable(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void run()
	{
		activity.chatList.setSelection(activity.messageAdapter.getCount());
	}
	
	final IMo2oActivity activity;
}
