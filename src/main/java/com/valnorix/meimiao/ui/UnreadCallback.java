/*
 * Handles the reply to the unread message request of the one-to-one screen. It logs the raw body
 * and passes it to IMo2oActivity.onMessagesLoaded.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UnreadCallback extends ResponseCallback
{
	UnreadCallback(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void onException(ApiException exception)
	{
		// A failure is reported only as message 10002 to the activity's handler.
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String response)
	{
		DebugLogger.error(response + "+++getUnread");
		// The chat's loading, shown as this request went out, ends with its answer.
		activity.dismissLoadingDialog();
		IMo2oActivity.onMessagesLoaded(activity, response);
	}
	final IMo2oActivity activity;
}
