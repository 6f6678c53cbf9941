/*
 * Click listener that makes a view act as the back button of ShopShowListActivity via
 * onBackPressed.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class ShopBackClickListener
implements View.OnClickListener
{
	ShopBackClickListener(ShopShowListActivity shopShowListActivity)
	{
		activity = shopShowListActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onBackPressed();
	}
	
	final ShopShowListActivity activity;
}
