/*
 * Scrolls the filter strip horizontally so the chosen preset's cell sits 64 px right of the
 * strip's left edge.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

import com.valnorix.meimiao.utils.AppCache;

final class ScrollToFilterRunnable implements Runnable {
	
	final FilterSetupRunnable parent;
	final int position;
	
	ScrollToFilterRunnable(FilterSetupRunnable parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void run() {
		// position is a preset index, and stamp cells come first, so the child index adds the
		// stamp count.
		View view = parent.parent.activity.filterGrid.getChildAt(position+AppCache.effectDetails.size());
		parent.parent.activity.filterScrollView.scrollTo(view.getLeft() - 64, 0);
	}
}
