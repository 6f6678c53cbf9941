/*
 * Handles the reply for sending the group message at activity.currentIndex, then moves on to the
 * next queued message. Every outcome clears loading and, when pendingQueue is not empty, polls the
 * next position into currentIndex and calls uploadNext; otherwise currentIndex becomes -1.
 * currentIndex must therefore name a valid adapter item whenever a reply arrives.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.SendMsgResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.utils.UserSession;

final class GroupMessageCallback extends ResponseCallback
{
	GroupMessageCallback(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onException(ApiException exception)
	{
		activity.loading = false;
		// The failed item is marked before currentIndex is replaced. For example, with
		// currentIndex 2 and queue [4, 7], item 2 is marked failed, then 4 is uploaded next and 7
		// waits.
		activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
		activity.messageAdapter.notifyDataSetChanged();
		if (activity.pendingQueue.size() > 0)
		{
			activity.currentIndex = activity.pendingQueue.poll();
			activity.uploadNext();
		}
		else
		{
			activity.currentIndex = -1;
		}
	}

	@Override
	public final void onComplete(String response)
	{
		DebugLogger.error(response + "+++createGroupMsg");
		SendMsgResponse groupResponse = activity.jsonParser.parse(response, SendMsgResponse.class);
		if (groupResponse == null)
		{
			activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
			activity.messageAdapter.notifyDataSetChanged();
			activity.loading = false;
			if (activity.pendingQueue.size() > 0)
			{
				activity.currentIndex = activity.pendingQueue.poll();
				activity.uploadNext();
			}
			else
			{
				activity.currentIndex = -1;
			}
		}
		else
		{
			// Success needs both code 0 and data; code 0 with null data falls to the last branch
			// and is marked failed. Codes 450001 and 450002 leave the item's state as it was, and
			// the queue still advances below.
			if ((groupResponse.code == 0) && (groupResponse.data != null))
			{
				activity.messageAdapter.getItem(activity.currentIndex).id = groupResponse.data.msgId;
				activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.SENT;
				activity.messageAdapter.notifyDataSetChanged();
				activity.messageList.post(new GroupScrollAfterSendRunnable(this));
			}
			else if (groupResponse.code == 450001)
			{
				activity.showErrorAndFinish(groupResponse.message);
			}
			else if (groupResponse.code == 450002)
			{
				UserSession.startLoginActivity(activity);
			}
			else
			{
				if (!TextUtils.isEmpty(groupResponse.message))
				{
					ToastHelper.showToast(groupResponse.message);
				}
				activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
			}
			activity.messageAdapter.notifyDataSetChanged();
			activity.loading = false;
			if (activity.pendingQueue.size() > 0)
			{
				activity.currentIndex = activity.pendingQueue.poll();
				activity.uploadNext();
			}
			else
			{
				activity.currentIndex = -1;
			}
		}
	}
	
	final IMGroupActivity activity;
}
