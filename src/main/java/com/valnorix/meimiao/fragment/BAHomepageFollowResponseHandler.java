/*
 * Callback for one page of the followed-show list on the BA homepage. It resets the list's loading
 * state and records the page. The body is posted to the fragment's handler as 10003, or as 10002
 * when it is empty. A failure posts 10001 and also resets loading.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class BAHomepageFollowResponseHandler extends ResultCallback
{

	BAHomepageFollowResponseHandler(BAHomepageFrament bahomepageframent, int i)
	{
		fragment = bahomepageframent;
		page = i;
	}

	@Override
	public final void onComplete(String s)
	{
		Logger.d((new StringBuilder("showlist/follow_show_list:")).append(s).toString());
		fragment.listView.resetLoading();
		// pageCount takes this request's page even when the body turns out empty.
		fragment.pageCount = page;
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
		fragment.listView.resetLoading();
	}

	final BAHomepageFrament fragment;
	final int page;
}
