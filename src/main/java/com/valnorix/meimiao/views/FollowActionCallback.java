/*
 * Handles the reply to a follow or unfollow request sent by a UserInfoView. Every reply first
 * clears the view's loading flag, so the button can send again whatever the outcome. A code-0
 * reply with data updates the button from isFollow, and any other parsed reply shows its own
 * message as a toast. A network failure shows a generic error toast.
 */
package com.valnorix.meimiao.views;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class FollowActionCallback extends ResponseCallback {
		final UserInfoView userInfoView;
		FollowActionCallback(UserInfoView userInfoView) {
			this.userInfoView = userInfoView;
		}
		@Override
		public final void onComplete(String result) {
			userInfoView.resetLoading();
			FollowResponse res = new Gson().fromJsonWithNoException(result, FollowResponse.class);
			if (res != null && res.code == 0 && res.data != null) {
				userInfoView.updateFollowState(res.data.isFollow);
			}else if (res != null) {
				ToastUtil.showToast(res.message);
			}
		}

        @Override
        public final void onException(ApiException e) {
        	ToastUtil.showToastResId(R.string.network_error);
            userInfoView.resetLoading();
        }
	}
