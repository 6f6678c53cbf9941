package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the order list from its first page when a pay result has come back
 * (wxapi.WXPayEntryActivity sends "broadcast_need_refresh_order_list").
 */
final class OrderListRefreshReceiver extends BroadcastReceiver {
	final OrderListActivity activity;

	OrderListRefreshReceiver(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.onRefresh();
	}
}
