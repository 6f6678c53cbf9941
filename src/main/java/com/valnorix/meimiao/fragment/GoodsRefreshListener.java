package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnRefreshListener;

/** The goods grid was pulled down: the first page again. */
final class GoodsRefreshListener implements OnRefreshListener {
	final GoodsGridFragment fragment;

	GoodsRefreshListener(GoodsGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadGoods(true);
	}
}
