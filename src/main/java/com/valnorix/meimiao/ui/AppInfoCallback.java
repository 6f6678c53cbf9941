/*
 * Handles the reply to a user info request for the one-to-one chat screen. A failure posts message
 * 10002 to the activity's handler. A code 0 reply replaces the app-wide user info, saves the raw
 * JSON under "user_info", broadcasts "broadcast_userinfo_update", then redraws the chat list and
 * scrolls it to the end.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class AppInfoCallback extends ResponseCallback
{
	AppInfoCallback(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void onException(ApiException exception)
	{
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String response)
	{
		UserInfoResponse userResponse = activity.jsonParser.parse(response, UserInfoResponse.class);
		if (userResponse != null)
		{
			// Other codes show the server's message as a toast when it has one, and a reply that
			// cannot be parsed changes nothing.
			if (userResponse.code == 0)
			{
				MyApplication.userInfo = userResponse.data;
				PrefsManager.getInstance().putString("user_info", response);
				activity.sendBroadcast(new Intent("broadcast_userinfo_update"));
				activity.messageAdapter.notifyDataSetInvalidated();
				activity.chatList.post(new AppInfoScrollRunnable(this));
				activity.findViewById(R.id.nick_name);
			}
			else if (!TextUtils.isEmpty(userResponse.message))
			{
				ToastHelper.showToast(userResponse.message);
			}
		}
	}
	
	final IMo2oActivity activity;
	
}
