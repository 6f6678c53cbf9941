/*
 * Click listener that makes a view act as the back button of MyAttetionListActivity by calling its
 * onBackPressed.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class AttentionBackClickListener implements View.OnClickListener
{
	AttentionBackClickListener(MyAttetionListActivity myAttetionListActivity)
	{
		activity = myAttetionListActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
	
	final MyAttetionListActivity activity;
}
