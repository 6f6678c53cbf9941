/*
 * Any change on a bar it listens to sets the adapter's edited flag; the new value itself is not
 * looked at.
 */
package com.valnorix.meimiao.feature.order;

import com.valnorix.meimiao.views.MyRatingBar;
/** Stars were given: the form counts as changed. */
final class RatingScoreListener implements MyRatingBar.OnRatingChangedListener {
	final RatingActivity activity;

	RatingScoreListener(RatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(MyRatingBar bar, float rating) {
		activity.picAdapter.setEdited(true);
	}
}
