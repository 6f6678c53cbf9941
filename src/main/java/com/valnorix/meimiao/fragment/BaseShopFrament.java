/*
 * Base for shop page fragments, holding the shop id and the outer scroll view that subclasses work
 * with.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.MyScrollView;

public abstract class BaseShopFrament extends BaseFragment {

	protected String shopId;
	protected MyScrollView scrollView;

	public final void setScrollView(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public final void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
