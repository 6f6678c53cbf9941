package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Some pictures failed to upload, and the user does not try again: nothing is sent. */
final class AppendUploadFailNoListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;

	AppendUploadFailNoListener(RatingAppendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestInFlight = false;
	}
}
