/*
 * Only dismisses the delete confirmation; the picture row and the form's changed mark stay as they
 * were.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Deleting a picture, called off. */
final class RatingDeleteCancelListener implements View.OnClickListener {
	final RatingActivity activity;
	final ConfirmDialog dialog;

	RatingDeleteCancelListener(RatingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
