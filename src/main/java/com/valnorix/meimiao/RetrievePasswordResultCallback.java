/*
 * Handles the final password reset reply: any parsed reply toasts its message when present, and
 * code 0 closes RetrievePasswordActivity. An exception or an unparsable reply shows the no-network
 * text instead.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.widget.Toast;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class RetrievePasswordResultCallback extends ResponseCallback {
	
	final RetrievePasswordActivity activity;

	RetrievePasswordResultCallback(RetrievePasswordActivity retrievePasswordActivity) {
		activity = retrievePasswordActivity;
	}

	@Override
	public final void onException(ApiException exception) {
		ToastUtil.showToastWithText(activity.getApplicationContext(),
				activity.getResources().getString(R.string.no_net_message), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			SimpleResponse simpleResponse = activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
			if (simpleResponse != null) {
				// The message is shown before the code check, so a successful reply can toast and
				// then finish the activity in the same call.
				if (simpleResponse.message != null) {
					ToastUtil.showLongToast(simpleResponse.message);
				}
				if (simpleResponse.code == 0) {
					activity.finish();
				}
			} else {
				ToastUtil.showToastWithResId(activity.getApplicationContext(), R.string.no_net_message).show();
			}
		}
	}
}
