package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meidian.model.OrderDetail;
import com.valnorix.meimiao.utils.NavigationUtils;

/**
 * The ordered goods' row: opens the goods' show, which the buyer ordered from.
 */
final class ShopRowClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    final OrderDetail order;

    ShopRowClickListener(OrderDetailActivity activity, OrderDetail order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        NavigationUtils.openPage(activity, NavigationUtils.TYPE_SHOW, order.showId);
    }
}
