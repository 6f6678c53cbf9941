package com.valnorix.meimiao.ui;

import android.view.View;

/** The back arrow of the reviews list. */
final class UserReviewsBackListener implements View.OnClickListener {
	final UserReviewsListActivity activity;

	UserReviewsBackListener(UserReviewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
