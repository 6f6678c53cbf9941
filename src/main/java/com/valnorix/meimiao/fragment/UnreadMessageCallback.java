/*
 * Logs each incoming message text and hands it unchanged to the user center fragment so it can
 * update its unread count.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MessageListener;

final class UnreadMessageCallback implements MessageListener {

	final UserCenterFragment f;

	UnreadMessageCallback(UserCenterFragment f) {
		this.f = f;
	}

	@Override
	public final void onMessage(String message) {
		DebugLogger.info("unread message response:" + message);
		f.updateUnreadCount(message);
	}
}
