/*
 * Shows or hides the activity list's scroll-to-top control during scrolling, depending on whether
 * the first visible position counts as the first item.
 */
package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

import com.valnorix.meimiao.views.LoadMoreListView;

final class ActivityScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	ActivityScrollListener(ActivityListFrament activitylistframent)
	{
		fragment = activitylistframent;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only the first item passes false, and every other position
		// passes true.
		if(fragment.loadMoreEnabled)
			if(LoadMoreListView.isFirstItem(firstVisibleItem))
				ActivityListFrament.setScrollTopVisible(fragment, false);
			else
				ActivityListFrament.setScrollTopVisible(fragment, true);
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}

	final ActivityListFrament fragment;
}
