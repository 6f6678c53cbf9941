/*
 * Hands a non-empty banner response to the popularity list fragment's handler as message 10, with
 * the body as obj. Empty bodies and request failures are ignored, so the fragment is never told
 * about them.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class PopularityBannerResponseHandler extends ResultCallback
{

	PopularityBannerResponseHandler(PopularityListFrament popularitylistframent)
	{
		fragment = popularitylistframent;
	}

	@Override
	public final void onComplete(String s)
	{
		if(!TextUtils.isEmpty(s))
		{
			// 10: banner data arrived
			Message message = new Message();
			message.obj = s;
			message.what = 10;
			fragment.handler.sendMessage(message);
		}
	}

	@Override
	public final void onException(ApiException apiexception)
	{
	}

	final PopularityListFrament fragment;
}
