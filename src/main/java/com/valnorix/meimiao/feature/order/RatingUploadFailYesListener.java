package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Some pictures failed to upload, and the user tries again: all are uploaded anew. */
final class RatingUploadFailYesListener implements View.OnClickListener {
	final RatingActivity activity;
	final ConfirmDialog dialog;

	RatingUploadFailYesListener(RatingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RatingActivity.showWaitingAndNotify(activity);
	}
}
