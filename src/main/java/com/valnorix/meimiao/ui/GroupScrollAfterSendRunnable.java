/*
 * Posted by GroupMessageCallback after a successful send, it scrolls the group message list to its
 * end, the item-count position.
 */
package com.valnorix.meimiao.ui;

final class GroupScrollAfterSendRunnable implements Runnable
{
	GroupScrollAfterSendRunnable(GroupMessageCallback groupMessageCallback)
	{
		parent = groupMessageCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.messageList.setSelection(parent.activity.messageAdapter.getCount());
	}
	
	final GroupMessageCallback parent;
}
