package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meimiao.utils.NavigationUtils;

/**
 * The order's rating: the buyer's review, a show of its own, opens.
 */
final class RatingDetailClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    final String ratingId;

    RatingDetailClickListener(OrderDetailActivity activity, String ratingId) {
        this.activity = activity;
        this.ratingId = ratingId;
    }

    @Override
    public final void onClick(View v) {
        NavigationUtils.openPage(activity, NavigationUtils.TYPE_SHOW, ratingId);
    }
}
