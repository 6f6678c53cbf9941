/*
 * Parses a user-info reply with the owning view's gson and shows it only when the code is 0 and
 * data is present. Unparseable replies, error codes and network exceptions leave the view
 * unchanged and show nothing.
 */
package com.valnorix.meimiao.views;

import com.valnorix.meimiao.model.UserInfoResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UserInfoCallback extends ResponseCallback {
		final UserInfoView userInfoView;
		UserInfoCallback(UserInfoView userInfoView) {
			this.userInfoView = userInfoView;
		}
		@Override
		public final void onComplete(String result) {
			UserInfoResponse res = userInfoView.gson.fromJsonWithNoException(
					result, UserInfoResponse.class);
			if (res != null && res.data != null && res.code == 0) {
				userInfoView.showUserInfo(res.data);
			}
		}

		@Override
		public final void onException(ApiException e) {
		}
	}
