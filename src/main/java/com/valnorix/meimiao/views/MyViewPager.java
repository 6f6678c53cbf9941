package com.valnorix.meimiao.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager that tells its page listener of the page it is set to, the first one included. */
public class MyViewPager extends ViewPager {
	private OnPageChangeListener pageListener;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void bindAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	public final void setPageListener(OnPageChangeListener listener) {
		pageListener = listener;
		setOnPageChangeListener(listener);
	}

	public final void selectPage(int page) {
		boolean same = getCurrentItem() == page;
		setCurrentItem(page);
		// The pager tells of a page change only; a page set anew is told here.
		if (same && pageListener != null) {
			pageListener.onPageSelected(page);
		}
	}
}
