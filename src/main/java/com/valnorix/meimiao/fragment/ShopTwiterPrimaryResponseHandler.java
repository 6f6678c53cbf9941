/*
 * Callback for a shop twiter request. A non-empty body goes to the fragment's handler as 10003, an
 * empty body as 10002 and a failure as 10001. It behaves exactly like
 * ShopTwiterSecondaryResponseHandler, so the handler cannot tell which request a message came
 * from.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class ShopTwiterPrimaryResponseHandler extends ResultCallback
{

	ShopTwiterPrimaryResponseHandler(ShopTwiterFrament shoptwiterframent)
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
