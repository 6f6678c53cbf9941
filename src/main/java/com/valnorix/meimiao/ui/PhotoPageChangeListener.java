package com.valnorix.meimiao.ui;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/** The page of pictures shown: its number ("2/5") and the pager's height for it. */
final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final SKUDetailActivity activity;
	final int size;

	PhotoPageChangeListener(SKUDetailActivity activity, int size) {
		this.activity = activity;
		this.size = size;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndexView.setText((position + 1) + "/" + size);
		fitPager(activity, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** The pager as high as the page at position (measured once, when laid out). */
	static void fitPager(SKUDetailActivity activity, int position) {
		if (activity.counts[position] == 0) {
			activity.counts[position] = SKUDetailActivity.measurePageHeight(activity, position);
		}
		ViewGroup.LayoutParams params = activity.imagePager.getLayoutParams();
		params.height = activity.counts[position];
		activity.imagePager.setLayoutParams(params);
	}
}
