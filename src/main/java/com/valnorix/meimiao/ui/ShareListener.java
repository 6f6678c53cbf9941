package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.dialog.ResultListener;

/** Share listener of the SKU detail; the share sheet only keeps it. */
final class ShareListener implements ResultListener {
	final SKUDetailActivity activity;

	ShareListener(SKUDetailActivity activity) {
		this.activity = activity;
	}
}
