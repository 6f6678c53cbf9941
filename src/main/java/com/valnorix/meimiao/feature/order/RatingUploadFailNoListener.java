package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Some pictures failed to upload, and the user does not try again: nothing is sent. */
final class RatingUploadFailNoListener implements View.OnClickListener {
	final RatingActivity activity;
	final ConfirmDialog dialog;

	RatingUploadFailNoListener(RatingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestInFlight = false;
	}
}
