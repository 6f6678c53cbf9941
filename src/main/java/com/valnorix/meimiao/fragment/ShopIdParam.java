/*
 * Request parameter "shop_id". Its value is read from the fragment's shopId at each getValue call,
 * so getValue returns whatever shopId holds at that moment, including null.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class ShopIdParam
	implements NameValuePair
{

	ShopIdParam(ShopShowListFragment shopshowlistfragment)
	{
		fragment = shopshowlistfragment;
	}

	@Override
	public final String getName()
	{
		return "shop_id";
	}

	@Override
	public final String getValue()
	{
		return fragment.shopId;
	}

	final ShopShowListFragment fragment;
}
