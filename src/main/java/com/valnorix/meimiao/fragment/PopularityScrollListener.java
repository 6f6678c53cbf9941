/*
 * Toggles the popularity list's back-to-top button during scrolling: GONE when the first visible
 * position is the first item, VISIBLE otherwise.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.valnorix.meimiao.views.LoadMoreListView;

final class PopularityScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	PopularityScrollListener(PopularityListFrament popularitylistframent)
	{
		fragment = popularitylistframent;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only the first item passes false, and every other position
		// passes true.
		if(fragment.loadMoreEnabled)
			if(LoadMoreListView.isFirstItem(firstVisibleItem))
				fragment.backTopButton.setVisibility(View.GONE);
			else
				fragment.backTopButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}

	final PopularityListFrament fragment;
}
