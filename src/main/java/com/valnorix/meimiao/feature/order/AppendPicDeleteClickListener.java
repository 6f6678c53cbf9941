/*
 * Passes its own row to the activity's delete dialog; nothing is removed until that dialog is
 * confirmed.
 */
package com.valnorix.meimiao.feature.order;

import android.view.View;
/** The delete mark of a picture: asks first. */
final class AppendPicDeleteClickListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final View picView;

	AppendPicDeleteClickListener(RatingAppendActivity activity, View picView) {
		this.activity = activity;
		this.picView = picView;
	}

	@Override
	public void onClick(View v) {
		activity.deletePicDialog(picView);
	}
}
