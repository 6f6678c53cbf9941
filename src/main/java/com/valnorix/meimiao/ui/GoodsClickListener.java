package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

/** The goods panel of a review: the detail of the goods, by the show that sells them. */
final class GoodsClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;

    GoodsClickListener(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                .putExtra("show_id", activity.detail.goods.showId));
    }
}
