/*
 * Cancelling a BaseActivity dialog dismisses it and then calls ApiClient.cancelRequest with
 * requestId, a final field fixed at -1.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApiClient;

final class BaseActivityCancelListener implements DialogInterface.OnCancelListener {
	final long requestId = -1;
	final BaseActivity activity;

	BaseActivityCancelListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
        ApiClient.cancelRequest(requestId);
	}
}
