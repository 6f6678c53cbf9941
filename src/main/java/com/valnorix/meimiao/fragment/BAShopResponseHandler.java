/*
 * Callback for the BA shop lookup. A non-empty body goes to the BA homepage fragment's handler as
 * message 109 with the string attached. An empty body posts 10002 and a failed request posts
 * 10001. Unlike the follow-list handler, it touches no page state.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class BAShopResponseHandler extends ResultCallback
{

	BAShopResponseHandler(BAHomepageFrament bahomepageframent)
	{
		fragment = bahomepageframent;
	}

	@Override
	public final void onComplete(String s)
	{
		Logger.d((new StringBuilder("getBAShopById:")).append(s).toString());
		if(!TextUtils.isEmpty(s))
		{
			// 109: shop details arrived
			Message message = new Message();
			message.obj = s;
			message.what = 109;
			fragment.handler.sendMessage(message);
			return;
		} else
		{
			fragment.handler.sendEmptyMessage(10002);
			return;
		}
	}

	@Override
	public final void onException(ApiException apiexception)
	{
		fragment.handler.sendEmptyMessage(10001);
	}

	final BAHomepageFrament fragment;
}
