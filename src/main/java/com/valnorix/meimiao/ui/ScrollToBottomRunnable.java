/*
 * Posted by ShopInfoCallback after user info loads, it scrolls the chat list to the item-count
 * position at its end.
 */
package com.valnorix.meimiao.ui;

final class ScrollToBottomRunnable implements Runnable
{
	ScrollToBottomRunnable(ShopInfoCallback shopInfoCallback)
	{
		parent = shopInfoCallback;
	}

	@Override
	public final void run()
	{
		parent.activity.chatList.setSelection(parent.activity.messageAdapter.getCount());
	}
	
	final ShopInfoCallback parent;
}
