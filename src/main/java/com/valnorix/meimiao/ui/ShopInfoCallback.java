/*
 * Handles the reply to a user info request on the one-to-one screen. Code 0 stores the user on the
 * activity and its adapter, redraws and scrolls the list, and shows userName in the nick_name view
 * when it is not empty. Other codes toast the server message, and a reply that cannot be parsed
 * changes nothing.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class ShopInfoCallback extends ResponseCallback
{
	ShopInfoCallback(IMo2oActivity imActivity)
	{
		activity = imActivity;
	}

	@Override
	public final void onException(ApiException exception)
	{
		// A failure is reported only as message 10002 to the activity's handler.
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String response)
	{
		UserInfoResponse userResponse = activity.jsonParser.parse(response, UserInfoResponse.class);
		if (userResponse != null)
		{
			if (userResponse.code == 0)
			{
				activity.user = userResponse.data;
				activity.messageAdapter.setUserInfo(activity.user);
				activity.messageAdapter.notifyDataSetChanged();
				activity.chatList.post(new ScrollToBottomRunnable(this));
				TextView	usernameView = (TextView)activity.findViewById(R.id.nick_name);
				if (!TextUtils.isEmpty(activity.user.userName)) {
					usernameView.setText(activity.user.userName);
				}				
			}
			else if (!TextUtils.isEmpty(userResponse.message))
			{
				ToastHelper.showToast(userResponse.message);
			}
		}
	}
	
	final IMo2oActivity activity;
}
