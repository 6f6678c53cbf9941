/*
 * Callback for the shop goods request. A non-empty body is posted to the fragment's handler as
 * 10003 with the string attached. An empty body posts 10002 and an exception posts 10001. Unlike
 * the paged list handlers, it records no page number and closes no progress dialog.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class ShopGoodsResponseHandler extends ResultCallback
{

	ShopGoodsResponseHandler(ShopGoodsFrament shopgoodsframent)
	{
		fragment = shopgoodsframent;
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

	final ShopGoodsFrament fragment;
}
