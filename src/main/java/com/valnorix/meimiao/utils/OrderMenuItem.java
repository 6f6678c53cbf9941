package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.OrderListActivity;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.model.MainTab;

final class OrderMenuItem extends ActivityLauncher {
	final EventDispatcher dispatcher;

	public OrderMenuItem(EventDispatcher dispatcher, Context context) {
		super(context);

		this.dispatcher = dispatcher;

		setTab(MainTab.ORDER);
		setRequestCode(R.drawable.tab_order_selector);
		setResultCode(R.string.menu_item_order);
		setIntent(new Intent(context, OrderListActivity.class));
		setEnabled(true);
		markStarted();
	}
}
