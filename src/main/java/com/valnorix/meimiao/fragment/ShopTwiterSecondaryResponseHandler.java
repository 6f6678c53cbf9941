/*
 * Second callback for the shop twiter fragment, with the same mapping as the primary one: a
 * non-empty body as 10003 with the string, an empty body as 10002 and an exception as 10001. Both
 * callbacks use the same log tag and message codes, so their results reach the handler looking the
 * same.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class ShopTwiterSecondaryResponseHandler extends ResultCallback
{

	ShopTwiterSecondaryResponseHandler(ShopTwiterFrament shoptwiterframent)
	{
		fragment = shoptwiterframent;
	}

	@Override
	public final void onComplete(String s)
	{
		Logger.d((new StringBuilder("Showlist/shop")).append(s).toString());
		if(!TextUtils.isEmpty(s))
		{
			Message message = new Message();
			message.obj = s;
			message.what = 10003;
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

	final ShopTwiterFrament fragment;
}
