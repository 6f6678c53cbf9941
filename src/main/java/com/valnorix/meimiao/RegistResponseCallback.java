/*
 * Handles the registration submit reply for RegistActivity, and both paths hide the progress
 * indicator first. A parsed reply toasts the server message and, for code 0, asks the application
 * to refresh user info. A failure toasts either the network message, the server's message parsed
 * from the error body, or a fallback string.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.StatusResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class RegistResponseCallback extends ResponseCallback {
	
	final RegistActivity activity;

	RegistResponseCallback(RegistActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.hideProgress();
		// Error code -1 selects the no-network toast. Any other code tries to read a
		// StatusResponse from the error message, and an empty error message shows nothing.
		if (exception.getErrorCode() != -1) {
			if (!TextUtils.isEmpty(exception.getErrorMessage())) {
				StatusResponse statusResponse = activity.gson.fromJsonWithNoException(exception.getErrorMessage(),
 						StatusResponse.class);
				if (statusResponse != null && !TextUtils.isEmpty(statusResponse.message)) {
					ToastUtil.showToastWithText(activity.getApplicationContext(), statusResponse.message,
							Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.showToastWithResId(activity.getApplicationContext(), R.string.add_category_fail).show();
				}
			}
		} else {
			ToastUtil.showToastWithText(activity.getApplicationContext(),
					activity.getResources().getString(R.string.no_net_message), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onComplete(String response) {
		activity.hideProgress();
		if (!TextUtils.isEmpty(response)) {
			StatusResponse statusResponse = activity.gson.fromJsonWithNoException(response, StatusResponse.class);
			if (statusResponse != null) {
				ToastUtil.showToastWithText(activity.getApplicationContext(), statusResponse.message,
						Toast.LENGTH_SHORT).show();
				if (statusResponse.code == 0) {
					MyApplication.getInstance().refreshUserInfo();
				}
			}
		}
	}
}
