/*
 * Turns the verification-code request reply into either the start of RegistActivity's resend
 * countdown or a toast. Network failures, error bodies and non-zero codes each map to their own
 * message, so the countdown begins only on a parsed reply with code 0.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * Handles the registration code request response. Code 0 starts the resend countdown.
 */
final class RegistSubmitCallback extends ResponseCallback {
	
	final RegistActivity activity;

	RegistSubmitCallback(RegistActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public  final void onException(ApiException exception) {
		// Code -1 shows the no-network text. Otherwise the exception message is parsed, and its
		// server text is used only when the parsed code is non-zero; every other case falls back
		// to a fixed string.
		if (exception.getErrorCode() != -1) {
			if (!TextUtils.isEmpty(exception.getMessage())) {
				SimpleResponse statusResponse = activity.gson.fromJsonWithNoException(exception.getMessage(),
 						SimpleResponse.class);
				if (statusResponse != null && 0 != statusResponse.code) {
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
		if (!TextUtils.isEmpty(response)) {
			SimpleResponse simpleResponse = activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
			if (simpleResponse != null && simpleResponse.code == 0) {
				RegistActivity.startCountDown(activity);
			} else if (simpleResponse != null && simpleResponse.code != 0) {
				ToastUtil.showToastWithText(activity.getApplicationContext(), simpleResponse.message,
						Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when a non-empty reply does not parse; an empty reply shows
				// nothing.
				ToastUtil.showToastWithResId(activity.getApplicationContext(), R.string.regist_fail).show();
			}
		}
	}
}
