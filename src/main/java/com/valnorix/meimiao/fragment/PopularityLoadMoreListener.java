/*
 * Runs when the popularity list needs more rows: it logs "drag_loadmore" and calls
 * loadData(false).
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.Properties;

final class PopularityLoadMoreListener
	implements OnLoadMoreListener
{

	PopularityLoadMoreListener(PopularityListFrament popularitylistframent)
	{
		fragment = popularitylistframent;
	}

	@Override
	public final void onLoadMore()
	{
		if(fragment.activity8 != null)
		{
			Properties properties = new Properties();
			// "pg" is the stored page minus one, so page 2 logs "1". Without activity8 only the
			// logging is skipped.
			properties.put("pg", String.valueOf(-1 + fragment.page));
			StatisticsManager.getInstance().logValueEvent(fragment.activity8, "drag_loadmore", -1F, properties);
		}
		fragment.loadData(false);
	}

	final PopularityListFrament fragment;
}
