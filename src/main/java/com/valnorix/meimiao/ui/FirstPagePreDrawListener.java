package com.valnorix.meimiao.ui;

import android.view.ViewTreeObserver;

/** Once the first page of pictures is laid out, the pager takes its height. */
final class FirstPagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SKUDetailActivity activity;

	FirstPagePreDrawListener(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (activity.firstDrawFlags[0]) {
			activity.firstDrawFlags[0] = false;
			PhotoPageChangeListener.fitPager(activity, 0);
		}
		return true;
	}
}
