package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.views.OnRefreshListener;

/** The reviews list was pulled down: the first page again. */
final class UserReviewsRefreshListener implements OnRefreshListener {
	final UserReviewsListActivity activity;

	UserReviewsRefreshListener(UserReviewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestReviews(true);
	}
}
