package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.dialog.ResultListener;

/** Share listener of the goods detail; the share sheet only keeps it. */
final class ShareCallback implements ResultListener {
	final GoodsDetailActivity activity;

	ShareCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}
}
