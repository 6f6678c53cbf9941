/*
 * Scrolls the one-to-one chat list to its end by selecting the position equal to the adapter's
 * item count, once AppInfoCallback posts it.
 */
package com.valnorix.meimiao.ui;

final class AppInfoScrollRunnable implements Runnable
{
	AppInfoScrollRunnable(AppInfoCallback appInfoCallback)
	{
		parent = appInfoCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.chatList.setSelection(parent.activity.messageAdapter.getCount());
	}
	
	final AppInfoCallback parent;
}
