/*
 * Receives history messages for the group screen. It logs each raw message, then passes it
 * unchanged to IMGroupActivity.onHistoryLoaded.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

final class GroupMessageCountListener implements MessageListener
{
	GroupMessageCountListener(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onMessage(String message)
	{
		DebugLogger.error("message-count-listener—1vN   " + message);
		activity.onHistoryLoaded(message);
	}
	
	final IMGroupActivity activity;
}
