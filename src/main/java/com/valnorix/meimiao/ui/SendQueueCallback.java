/*
 * Every outcome calls resetSending and updates the item at currentIndex. When pendingQueue holds
 * more positions, the next one is polled into currentIndex and sendNextImage is called; otherwise
 * currentIndex becomes -1. currentIndex must name a valid item whenever a reply arrives.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.model.SendMsgResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

/**
 * Handles the result of sending the message at activity.currentIndex, then starts the next queued
 * one.
 */
final class SendQueueCallback extends ResponseCallback
{
	SendQueueCallback(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void onException(ApiException exception)
	{
		IMo2oActivity.resetSending(activity);
		// The failed item is marked before currentIndex moves on. For example, with currentIndex 3
		// and queue [5, 8], item 3 is marked failed and 5 is sent next.
		activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
		activity.messageAdapter.notifyDataSetChanged();
		if (activity.pendingQueue.size() > 0)
		{
			activity.currentIndex = activity.pendingQueue.poll();
			activity.sendNextImage();
		}
		else
		{
			activity.currentIndex = -1;
		}
	}

	@Override
	public final void onComplete(String response)
	{
		SendMsgResponse sendResponse = activity.jsonParser.parse(response, SendMsgResponse.class);
		if (sendResponse == null)
		{
			activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
			activity.messageAdapter.notifyDataSetChanged();
			IMo2oActivity.resetSending(activity);
			if (activity.pendingQueue.size() > 0)
			{
				activity.currentIndex = activity.pendingQueue.poll();
				activity.sendNextImage();
			}
			else
			{
				activity.currentIndex = -1;
			}
		}
		else
		{
			// Success needs both code 0 and data, so code 0 with null data is marked failed like
			// any other code.
			if ((sendResponse.code == 0) && (sendResponse.data != null))
			{
				activity.messageAdapter.getItem(activity.currentIndex).id = sendResponse.data.msgId;
				activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.SENT;
				// The scroll is posted, so it runs after this callback returns and after the list
				// has been notified below.
				activity.chatList.post(new SendQueueScrollRunnable(this));
			}
			else
			{
				
				activity.messageAdapter.getItem(activity.currentIndex).viewType = MessageStatus.FAILED;
				if (!TextUtils.isEmpty(sendResponse.message))
				{
					ToastHelper.showToast(sendResponse.message);
				}
			}
			activity.messageAdapter.notifyDataSetChanged();
			IMo2oActivity.resetSending(activity);
			if (activity.pendingQueue.size() > 0)
			{
				activity.currentIndex = activity.pendingQueue.poll();
				activity.sendNextImage();
			}
			else
			{
				activity.currentIndex = -1;
			}
		}
	}
	
	final IMo2oActivity activity;
}
