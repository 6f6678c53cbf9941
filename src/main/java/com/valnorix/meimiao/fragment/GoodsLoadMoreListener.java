package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/** The goods grid's last row came into view: the next page. */
final class GoodsLoadMoreListener implements OnLoadMoreListener {
	final GoodsGridFragment fragment;

	GoodsLoadMoreListener(GoodsGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadGoods(false);
	}
}
