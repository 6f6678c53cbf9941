/*
 * Forwards a non-empty response body to the activity list fragment's handler as message 11, with
 * the string as obj. Empty bodies and exceptions are dropped without touching the fragment.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class ActivityListResponseHandler extends ResultCallback
{

	ActivityListResponseHandler(ActivityListFrament activitylistframent)
	{
		fragment = activitylistframent;
	}

	@Override
	public final void onComplete(String s)
	{
		if(!TextUtils.isEmpty(s))
		{
			Message message = new Message();
			message.obj = s;
			message.what = 11;
			fragment.handler.sendMessage(message);
		}
	}

	@Override
	public final void onException(ApiException apiexception)
	{
	}

	final ActivityListFrament fragment;
}
