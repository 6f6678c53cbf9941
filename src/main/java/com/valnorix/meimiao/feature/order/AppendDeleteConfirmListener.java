/*
 * Dismisses the dialog, removes the given row from the picture container and marks the picture
 * adapter as edited.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Deleting a picture, confirmed: its row leaves the form. */
final class AppendDeleteConfirmListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final ConfirmDialog dialog;
	final View picView;

	AppendDeleteConfirmListener(RatingAppendActivity activity, ConfirmDialog dialog, View picView) {
		this.activity = activity;
		this.dialog = dialog;
		this.picView = picView;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Removing a row shifts the container index of every later row down by one.
		activity.picContainer.removeView(picView);
		activity.picAdapter.setEdited(true);
	}
}
