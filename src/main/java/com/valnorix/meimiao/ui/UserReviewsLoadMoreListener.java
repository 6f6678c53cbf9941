package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/** The last review came into view: the next page. */
final class UserReviewsLoadMoreListener implements OnLoadMoreListener {
	final UserReviewsListActivity activity;

	UserReviewsLoadMoreListener(UserReviewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestReviews(false);
	}
}
