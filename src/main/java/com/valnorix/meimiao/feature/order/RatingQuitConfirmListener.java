/*
 * Dismisses the confirmation, then finishes the activity without setting a result, so the changed
 * form is dropped.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;
/** Leaving a changed form, confirmed: it closes unsent. */
final class RatingQuitConfirmListener implements View.OnClickListener {
	final RatingActivity activity;
	final ConfirmDialog dialog;

	RatingQuitConfirmListener(RatingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
