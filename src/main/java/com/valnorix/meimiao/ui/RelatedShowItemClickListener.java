/*
 * Opens the review detail screen for a tapped related review: the view's tag holds that review's
 * Integer index in list.shows, and its showId is passed as the show_id extra.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.model.RelatedShowList;

/** A review of the goods (its index the view's tag): the review. */
final class RelatedShowItemClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;
	final RelatedShowList list;

	RelatedShowItemClickListener(SKUDetailActivity activity, RelatedShowList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ReviewDetailActivity.class)
				.putExtra("show_id", list.shows.get((Integer) v.getTag()).showId));
	}
}
