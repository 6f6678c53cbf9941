/*
 * Scrolls the group message list to its end by selecting the position equal to the adapter's item
 * count.
 */
package com.valnorix.meimiao.ui;

final class GroupListScrollRunnable implements Runnable
{
	GroupListScrollRunnable(IMGroupActivity igActivity)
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
