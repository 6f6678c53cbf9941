/*
 * Handles the reply to sending the append.
 */
package com.valnorix.meimiao.feature.order;

import android.app.Activity;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;
/** The append was taken: the form closes with RESULT_OK; refused: the server's word, and it stays. */
final class AppendSubmitCallback extends ResponseCallback {
	final RatingAppendActivity activity;

	AppendSubmitCallback(RatingAppendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		// A network error only shows a toast here.
		activity.showNetworkErrorToast();
	}

	@Override
	public void onComplete(String response) {
		SimpleResponse result = activity.jsonConverter.fromJson(response, SimpleResponse.class);
		// An unreadable reply goes to showRequestFailed and returns before requestInFlight and the
		// dialog are handled here.
		if (result == null) {
			activity.showRequestFailed();
			return;
		}
		// Any parsed reply, accepted or not, ends the send, so a new tap can send again.
		activity.requestInFlight = false;
		activity.dismissLoadingDialog();
		ToastUtil.showToast(result.message);
		if (result.code == 0) {
			// Cleared before finishing, so the form no longer counts as changed.
			activity.picAdapter.setEdited(false);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
