/*
 * Runs when the activity list asks for more items: it logs a "drag_loadmore" event, then starts a
 * load through ActivityListFrament.startLoading with false.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.Properties;

final class ActivityLoadMoreListener
	implements OnLoadMoreListener
{

	ActivityLoadMoreListener(ActivityListFrament activitylistframent)
	{
		fragment = activitylistframent;
	}

	@Override
	public final void onLoadMore()
	{
		if(fragment.activity2 != null)
		{
			Properties properties = new Properties();
			// "pg" is one less than the last loaded page, so loadedPageCount 3 logs "2". While
			// activity2 is null the event is skipped, but loading still starts.
			properties.put("pg", String.valueOf(-1 + fragment.loadedPageCount));
			StatisticsManager.getInstance().logValueEvent(fragment.activity2, "drag_loadmore", -1F, properties);
		}
		ActivityListFrament.startLoading(fragment, false);
	}

	final ActivityListFrament fragment;
}
