/*
 * Opens a QrCodeDialog built from an order's sourceStr when the express-info view is tapped. The
 * order is captured when the listener is made, not read from a tag. A null or empty sourceStr
 * makes the tap do nothing.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.dialog.QrCodeDialog;
import com.valnorix.meimiao.model.Order;

final class DialogClickListener implements View.OnClickListener {
	final TradeListAdapter adapter;
	final Order item;

	DialogClickListener(TradeListAdapter tradeListAdapter, Order item) {
		this.adapter = tradeListAdapter;
		this.item = item;
	}

	@Override
	public final void onClick(View paramView) {
		if (!TextUtils.isEmpty(this.item.sourceStr)) {
			new QrCodeDialog(adapter.context, item.sourceStr).show();
		}
	}
}
