package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Handles an image upload for the group message at position; success sends it, any failure queues
 * it for retry.
 */
final class GroupSendCallback extends ResponseCallback
{
	GroupSendCallback(IMGroupActivity igActivity, int index)
	{
		activity = igActivity;
		position = index;
	}

	@Override
	public final void onException(ApiException exception)
	{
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
		// An empty body is treated like an exception.
		if (!TextUtils.isEmpty(response))
		{
			ImageResponse imageResponse = activity.jsonParser.parse(response, ImageResponse.class);
			// Success needs a parsed response, code 0 and non-null data.
			if ((imageResponse != null) && (imageResponse.code == 0) && (imageResponse.data != null))
			{
				// Keyed by adapter position, so positions must stay stable while uploads are
				// pending.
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
	final int position;
}
