package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Handles an image upload for a group message; success sends it, any failure queues it for retry
 * at the position the message holds when the reply comes.
 */
final class GroupSendCallback extends ResponseCallback
{
	GroupSendCallback(IMGroupActivity igActivity, int index)
	{
		activity = igActivity;
		message = igActivity.messageAdapter.getItem(index);
	}

	@Override
	public final void onException(ApiException exception)
	{
		// History pages go in above, so the message's position is looked up when the reply comes.
		int position = activity.messageAdapter.getItems().indexOf(message);
		// The contains check keeps each position in the retry queue at most once.
		if (!activity.pendingQueue.contains(position)) {
			activity.pendingQueue.offer(Integer.valueOf(position));
		}
		activity.messageAdapter.getItem(position).viewType = MessageStatus.FAILED;
		activity.messageAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onComplete(String response)
	{
		int position = activity.messageAdapter.getItems().indexOf(message);
		// An empty body is treated like an exception.
		if (!TextUtils.isEmpty(response))
		{
			ImageResponse imageResponse = activity.jsonParser.parse(response, ImageResponse.class);
			// Success needs a parsed response, code 0 and non-null data.
			if ((imageResponse != null) && (imageResponse.code == 0) && (imageResponse.data != null))
			{
				// Keyed by the message's adapter position at the time the reply comes.
				activity.imageCache.put(position, imageResponse.data);
				activity.messageAdapter.getItem(position).image = imageResponse.data;
				// Sending waits until the image has its server URL.
				activity.addItem(2, imageResponse.data.originalUrl, position);
			}
			else
			{
				if (!activity.pendingQueue.contains(position)) {
					activity.pendingQueue.offer(Integer.valueOf(position));
				}
				activity.messageAdapter.getItem(position).viewType = MessageStatus.FAILED;
				activity.messageAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			if (!activity.pendingQueue.contains(position)) {
				activity.pendingQueue.offer(Integer.valueOf(position));
			}
			activity.messageAdapter.getItem(position).viewType = MessageStatus.FAILED;
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
	
	final IMGroupActivity activity;
	final ChatMessage message;
}
