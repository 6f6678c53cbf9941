/*
 * Applies the reply to a follow request. It first stops the progress indicator and clears
 * isLoading in every outcome. On code 0 with data it copies the follow state into the shown item's
 * user info and refreshes the follow UI. Any parsed reply then has its server message toasted.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class InfoCallback extends ResponseCallback {

	final CommentActivity activity;

	InfoCallback(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onException(ApiException exception) {
		ToastUtil.showToastResId(R.string.connection_error);
		activity.hideProgress();
		activity.isLoading = false;
	}

	@Override
	public final void onComplete(String text) {
		activity.hideProgress();
		activity.isLoading = false;
		// Empty text ends processing after the loading state is cleared.
		if (!TextUtils.isEmpty(text)) {
			Gson parser = new Gson();
			FollowResponse result = parser.fromJsonWithNoException(text,
					FollowResponse.class);
			if (result != null) {
				if (result.code == 0) {
					if (result.data != null) {
						// Only the server's value is used; nothing is toggled locally.
						activity.showDetail.userInfo.isFollow = result.data.isFollow;
						activity.updateFollowState();
					}
				}
				// Shown for success and error codes alike.
				ToastUtil.showToast(result.message);
			}
		}
	}

}
