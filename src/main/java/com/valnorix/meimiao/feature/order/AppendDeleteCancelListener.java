/*
 * Closing the delete confirmation leaves the picture row and the form's edited state as they were.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Deleting a picture, called off. */
final class AppendDeleteCancelListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;

	AppendDeleteCancelListener(RatingAppendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
