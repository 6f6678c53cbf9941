/*
 * Only closes the confirmation; the form's pictures, texts and edited flag stay as they were.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Leaving a changed form, called off: the form stays. */
final class AppendQuitCancelListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;

	AppendQuitCancelListener(RatingAppendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
