/*
 * Only closes the confirm dialog shown on back during an append upload, so the request flag and
 * the running upload stay as they are.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Back while uploading, called off: the upload goes on. */
final class AppendUploadingContinueListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;

	AppendUploadingContinueListener(RatingAppendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
