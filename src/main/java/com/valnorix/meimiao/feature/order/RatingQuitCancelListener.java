/*
 * Dismisses the leave-form confirmation only, so the form, its changed mark and its pictures stay.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Leaving a changed form, called off: the form stays. */
final class RatingQuitCancelListener implements View.OnClickListener {
	final RatingActivity activity;
	final ConfirmDialog dialog;

	RatingQuitCancelListener(RatingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
