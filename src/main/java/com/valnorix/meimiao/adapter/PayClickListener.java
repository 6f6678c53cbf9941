/*
 * Starts payment for the order at the tapped button's tagged position. It also logs a "pay_click"
 * event with value 0 that carries the order id as "oid".
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.PayManager;

import java.util.Properties;

final class PayClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	PayClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so the adapter must have been built with an
		// Activity.
		new PayManager((Activity) adapter.context).startPay(adapter.getItem((Integer) v.getTag()).orderId);
		Properties prop = new Properties();
		prop.setProperty("oid", adapter.getItem((Integer) v.getTag()).orderId);
		StatisticsManager.getInstance().logValueEvent(adapter.context, "pay_click", 0.0F, prop);
	}
}
