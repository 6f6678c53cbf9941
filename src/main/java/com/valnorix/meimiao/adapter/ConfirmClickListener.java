/*
 * Sends a confirm request for the order at the row position stored in the tapped view's tag. The
 * view is passed on so ConfirmCallback can update that same row.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.model.Order;

final class ConfirmClickListener implements View.OnClickListener {
	final TradeListAdapter adapter;

	ConfirmClickListener(TradeListAdapter tradeListAdapter) {
		this.adapter = tradeListAdapter;
	}

	@Override
	public final void onClick(View paramView) {
		OrderApi.confirmOrder(((Order) this.adapter
				.getItem((Integer) paramView.getTag())).orderId,
				new ConfirmCallback(this, paramView));
	}
}
