/*
 * Scrolls the group message list to the end by selecting the adapter's item-count position.
 */
package com.valnorix.meimiao.ui;

final class GroupScrollRunnable implements Runnable
{
	GroupScrollRunnable(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void run()
	{
		activity.messageList.setSelection(activity.messageAdapter.getCount());
	}
	
	final IMGroupActivity activity;
}
