/*
 * When the shop goods list asks for more rows, calls loadData(false) on the fragment without
 * logging anything.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class ShopGoodsLoadMoreListener
	implements OnLoadMoreListener
{

	ShopGoodsLoadMoreListener(ShopGoodsFrament shopgoodsframent)
	{
		fragment = shopgoodsframent;
	}

	@Override
	public final void onLoadMore()
	{
		fragment.loadData(false);
	}

	final ShopGoodsFrament fragment;
}
