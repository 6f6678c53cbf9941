/*
 * Asks the shop twiter fragment for more rows by calling loadData(false) whenever the list wants
 * them.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

final class ShopTwiterLoadMoreListener
	implements OnLoadMoreListener
{

	ShopTwiterLoadMoreListener(ShopTwiterFrament shoptwiterframent)
	{
		fragment = shoptwiterframent;
	}

	@Override
	public final void onLoadMore()
	{
		fragment.loadData(false);
	}

	final ShopTwiterFrament fragment;
}
