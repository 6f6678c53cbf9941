/*
 * Runs when the BA homepage list wants more rows: it logs a "drag_loadmore" event, then calls
 * BAHomepageFrament.loadNextPage.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.views.OnLoadMoreListener;

import java.util.Properties;

final class BAHomepageLoadMoreListener
	implements OnLoadMoreListener
{

	BAHomepageLoadMoreListener(BAHomepageFrament bahomepageframent)
	{
		fragment = bahomepageframent;
	}

	@Override
	public final void onLoadMore()
	{
		if(fragment.activity3 != null)
		{
			Properties properties = new Properties();
			// "pg" is pageCount minus one, so pageCount 4 logs "3". With activity3 null the event
			// is skipped but the next page still loads.
			properties.put("pg", String.valueOf(-1 + fragment.pageCount));
			StatisticsManager.getInstance().logValueEvent(fragment.activity3, "drag_loadmore", -1F, properties);
		}
		BAHomepageFrament.loadNextPage(fragment);
	}

	final BAHomepageFrament fragment;
}
