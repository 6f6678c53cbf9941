/*
 * Pager adapter over the comment screen's pageViews list, where each page's key object is the view
 * itself, so isViewFromObject compares by identity. Pages are added and removed by position:
 * destroyItem looks the view up again in pageViews rather than using the object it is passed.
 */
package com.valnorix.meimiao;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class ViewPagerAdapter extends PagerAdapter {

	ViewPagerAdapter (final CommentActivity commentActivity) {
		this.activity = commentActivity;
	}

	final CommentActivity activity;
	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(final View arg0, final Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {//view与position关联
		((ViewPager)container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}
}
