/*
 * Click listener that makes a view act as the back button of MyFavoriteListActivity by calling its
 * onBackPressed.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class FavoriteBackClickListener implements View.OnClickListener
{
	FavoriteBackClickListener(MyFavoriteListActivity myFavoriteListActivity)
	{
		activity = myFavoriteListActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
	
	final MyFavoriteListActivity activity;
}
