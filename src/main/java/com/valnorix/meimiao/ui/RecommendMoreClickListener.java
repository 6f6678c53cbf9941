/*
 * Opens the list of all shows from the shop whose goods are on the detail screen, passing the
 * shop's id.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

/** All shows of the goods' shop. */
final class RecommendMoreClickListener implements View.OnClickListener {
	final GoodsDetailViews views;

	RecommendMoreClickListener(GoodsDetailViews views) {
		this.views = views;
	}

	@Override
	public void onClick(View v) {
		GoodsDetailActivity activity = views.activity();
		// Before the show or its goods info has loaded, the tap does nothing.
		if (activity.show != null && activity.show.goodsInfo != null) {
			activity.startActivity(new Intent(activity, ShopShowListActivity.class)
					.putExtra("shop_id", activity.show.goodsInfo.shopId));
		}
	}
}
