/*
 * Sends a follow request for a show's user when the session is logged in, and opens LoginActivity
 * otherwise. The adapter's shared loading flag lets only one request run at a time, and
 * LikeCallback clears it when the request ends.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.Show;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.UserSession;

final class LikeClickListener implements View.OnClickListener {
	final ShowAdapter adapter;
	final Show item;
	
	LikeClickListener(ShowAdapter adapter, Show item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		UserSession session = UserSession.getInstance();
		if (!session.isLoggedIn()) {
			adapter.activity.startActivity(new Intent(adapter.activity, LoginActivity.class));
		} else {
			if (item != null && item.userInfo != null) {
				// The status sent is derived from the current isFollow value and passed to the
				// request as a string.
				int status = CommonUtils.mapTypeCode(item.userInfo.isFollow);
				if (!adapter.loading) {
					adapter.loading = true;
					UserApi.follow(item.userInfo.userId, status + "", 
							new LikeCallback(adapter, item.userInfo.userId));
				}
			}
		}
	}
}
