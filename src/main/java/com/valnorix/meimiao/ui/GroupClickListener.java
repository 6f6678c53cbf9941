/*
 * Click listener that opens or closes the group screen's menu by calling
 * IMGroupActivity.toggleMenu on each click.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class GroupClickListener implements View.OnClickListener
{
	GroupClickListener(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.toggleMenu();
	}
	
	final IMGroupActivity activity;
}
