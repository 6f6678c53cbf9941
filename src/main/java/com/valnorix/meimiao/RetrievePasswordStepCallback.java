/*
 * Handles both early steps of password retrieval on RetrievePasswordActivity, choosing between
 * them by the account it was built with. With an empty account, a code 0 reply starts the resend
 * countdown; with an account, it hides step one and shows step two. Non-zero codes toast the
 * server message, and exceptions are handled the same way as in RegistSubmitCallback.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class RetrievePasswordStepCallback extends ResponseCallback {
	
	final RetrievePasswordActivity activity;
	/**
	 * Empty or null selects the countdown branch on success; any other value selects the step
	 * switch.
	 */
	final String account;

	RetrievePasswordStepCallback(RetrievePasswordActivity retrievePasswordActivity, final String account1) {
		activity = retrievePasswordActivity;
		account = account1;
	}

	@Override
	public final void onException(ApiException exception) {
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
		// An empty reply does nothing, while a reply that fails to parse falls through to the
		// regist_fail toast.
		if (!TextUtils.isEmpty(response)) {
			SimpleResponse simpleResponse = activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
			if (simpleResponse != null && simpleResponse.code == 0) {
				if (TextUtils.isEmpty(account)) {
					RetrievePasswordActivity.startCountDown(activity);
				} else {
					activity.stepOneLayout.setVisibility(View.GONE);
					activity.stepTwoLayout.setVisibility(View.VISIBLE);
				}
			} else if (simpleResponse != null && simpleResponse.code != 0) {
				ToastUtil.showToastWithText(activity.getApplicationContext(), simpleResponse.message,
						Toast.LENGTH_SHORT).show();
			} else {
				ToastUtil.showToastWithResId(activity.getApplicationContext(), R.string.regist_fail).show();
			}
		}
	}
}
