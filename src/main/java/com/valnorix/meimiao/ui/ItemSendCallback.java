/*
 * Handles an image upload for the one-to-one message at a fixed adapter index. On success it
 * caches the returned image under that index, attaches the image to the message and calls
 * addMessage with the original URL. Any failure marks the message failed and queues the index for
 * a retry.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.model.MessageStatus;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ItemSendCallback extends ResponseCallback
{
	ItemSendCallback(IMo2oActivity imActivity, int position)
	{
		activity = imActivity;
		// Fixed at construction, so the index must still point at the same message when the reply
		// arrives.
		index = position;
	}

	@Override
	public final void onException(ApiException exception)
	{
		// The contains check keeps an index from being queued twice when it fails more than once.
		if (!activity.pendingQueue.contains(index)) {
			activity.pendingQueue.offer(Integer.valueOf(index));
		}
		activity.messageAdapter.getItem(index).viewType = MessageStatus.FAILED;
		activity.messageAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onComplete(String response)
	{
		// An empty body, unparseable JSON, a nonzero code or missing data all take the same
		// failure path.
		if (!TextUtils.isEmpty(response))
		{
			ImageResponse imageResponse = activity.jsonParser.parse(response, ImageResponse.class);
			if ((imageResponse != null) && (imageResponse.code == 0) && (imageResponse.data != null))
			{
				activity.imageCache.put(index, imageResponse.data);
				activity.messageAdapter.getItem(index).image = imageResponse.data;
				activity.addMessage(2, imageResponse.data.originalUrl, index);
			}
			else
			{
				if (!activity.pendingQueue.contains(index)) {
					activity.pendingQueue.offer(Integer.valueOf(index));
				}
				activity.messageAdapter.getItem(index).viewType = MessageStatus.FAILED;
				activity.messageAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			if (!activity.pendingQueue.contains(index)) {
				activity.pendingQueue.offer(Integer.valueOf(index));
			}
			activity.messageAdapter.getItem(index).viewType = MessageStatus.FAILED;
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
	
	final IMo2oActivity activity;
	final int index;
}
