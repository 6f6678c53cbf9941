/*
 * Hands its own row view to the activity's delete dialog, so a confirmation removes exactly that
 * row.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;
/** The delete mark of a picture: asks first. */
final class RatingPicDeleteClickListener implements View.OnClickListener {
	final RatingActivity activity;
	final View picView;

	RatingPicDeleteClickListener(RatingActivity activity, View picView) {
		this.activity = activity;
		this.picView = picView;
	}

	@Override
	public void onClick(View v) {
		activity.deletePicDialog(picView);
	}
}
