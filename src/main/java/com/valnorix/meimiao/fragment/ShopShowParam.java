/*
 * Supplies the fragment's shop id as the shop_id request parameter, read from the fragment on each
 * getValue call.
 */
package com.valnorix.meimiao.fragment;

import org.apache.http.NameValuePair;

final class ShopShowParam implements NameValuePair {

	final ShopShowListFragment f;

	ShopShowParam(ShopShowListFragment f) {
		this.f = f;
	}

	@Override
	public final String getValue() {
		return f.shopId;
	}

	@Override
	public final String getName() {
		return "shop_id";
	}
}
