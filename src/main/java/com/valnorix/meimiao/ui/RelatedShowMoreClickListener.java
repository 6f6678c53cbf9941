/*
 * Opens the list of all reviews for the goods of the SKU screen's show, keyed by the goods id.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

/** All reviews of the goods. */
final class RelatedShowMoreClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;

	RelatedShowMoreClickListener(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserReviewsListActivity.start(activity, activity.showDetail.goodsInfo.goodsId);
	}
}
