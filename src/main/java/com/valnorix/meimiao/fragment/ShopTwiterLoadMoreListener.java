package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnLoadMoreListener;

/**
 * Delegates load-more to the fragment.
 */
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
		ShopTwiterFrament.access$2400(fragment);
	}

	final ShopTwiterFrament fragment;
}
