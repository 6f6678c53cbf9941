/*
 * Runs the group screen's menu action for a tapped menuAdapter item, chosen through
 * groupItemTypes, and then hides the menu list.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.IntTripleHolder;

final class GroupMenuItemClickListener implements AdapterView.OnItemClickListener
{
	GroupMenuItemClickListener(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		IntTripleHolder item = (IntTripleHolder)activity.menuAdapter.getItem(position);
		// third minus one indexes groupItemTypes, so third must lie between 1 and the array
		// length.
		switch (MenuSwitchMap.groupItemTypes[item.third - 1])
		{
		case 1:
			activity.showNotice();
			break;
		case 2:
			activity.clearHistory();
			break;
		case 3:
			activity.toggleMenu();
			break;
		default:
			break;
		}
		// Runs after every choice, including a slot of 0 that took no action.
		activity.menuList.setVisibility(View.GONE);
	}
	
	final IMGroupActivity activity;
}
