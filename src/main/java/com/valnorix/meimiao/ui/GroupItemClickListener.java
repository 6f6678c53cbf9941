/*
 * Routes taps on emojiAdapter items of the group screen to showMemberList or showGroupInfo.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.IntTriple;

final class GroupItemClickListener implements AdapterView.OnItemClickListener
{
	GroupItemClickListener(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		IntTriple item = (IntTriple)activity.emojiAdapter.getItem(position);
		// third minus one indexes menuTypes, so third must lie between 1 and the array length; a
		// slot left at 0 falls to the default case and does nothing.
		switch (MenuSwitchMap.menuTypes[item.third - 1])
		{
		case 1:
			activity.showMemberList();
			break;
		case 2:
			activity.showGroupInfo();
			break;
		default:
			break;
		}
	}
	
	final IMGroupActivity activity;
}
