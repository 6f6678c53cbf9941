/*
 * Receives group chat messages and only writes each one to the debug log, prefixed with chatgroup.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

final class IMGroupChatListener implements MessageListener {
	
	final IMGroupActivity activity;
	
	IMGroupChatListener(IMGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onMessage(String msg) {
		DebugLogger.error("chatgroup:" + msg);
	}
}
