/*
 * Sends a finish request for the order at the tapped button's tagged position and hands the button
 * to CancelCallback for the reply.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.api.OrderApi;

final class CancelClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	CancelClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		OrderApi.finishOrder(adapter.getItem((Integer) v.getTag()).orderId, new CancelCallback(this, v));
	}
}
