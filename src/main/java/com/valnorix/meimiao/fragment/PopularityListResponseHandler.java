/*
 * Callback for one page of the popularity list. It closes the progress dialog and stores the
 * requested page in fragment.page. A non-empty body is posted as 10003 and unblocks the list. An
 * empty body posts 10002 and blocks the list. A failure posts 10001 and blocks the list if one
 * exists.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class PopularityListResponseHandler extends ResultCallback
{

	PopularityListResponseHandler(PopularityListFrament popularitylistframent, int i)
	{
		fragment = popularitylistframent;
		page = i;
	}

	@Override
	public final void onComplete(String s)
	{
		Logger.d((new StringBuilder("Showlist/Hot_list:")).append(s).toString());
		fragment.dismissProgressDialog();
		// The page is stored before the emptiness check, so the "pg" value logged by
		// PopularityLoadMoreListener reflects this request even when it returned nothing.
		fragment.page = page;
		if(!TextUtils.isEmpty(s))
		{
			Message message = new Message();
			message.obj = s;
			message.what = 10003;
			fragment.handler.sendMessage(message);
			fragment.listView.setBlocked(false);
			return;
		} else
		{
			fragment.handler.sendEmptyMessage(10002);
			fragment.listView.setBlocked(true);
			return;
		}
	}

	@Override
	public final void onException(ApiException apiexception)
	{
		fragment.dismissProgressDialog();
		fragment.handler.sendEmptyMessage(10001);
		if(fragment.listView != null)
			fragment.listView.setBlocked(true);
	}

	final PopularityListFrament fragment;
	final int page;
}
