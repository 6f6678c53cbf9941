package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Some pictures failed to upload, and the user tries again: all are uploaded anew. */
final class AppendUploadFailYesListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;

	AppendUploadFailYesListener(RatingAppendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		RatingAppendActivity.showWaitingAndNotify(activity);
	}
}
