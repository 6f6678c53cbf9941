package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

/** The shop's logo on a review: the shows of the shop. */
final class ShopLogoClickListener implements View.OnClickListener {
    final ReviewDetailActivity activity;

    ShopLogoClickListener(ReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ShopShowListActivity.class)
                .putExtra("shop_id", activity.detail.shop.info.id));
    }
}
