/*
 * Before a frame is drawn, measures the first image page once and sizes the pager to screen width
 * by that height; later calls change nothing.
 */
package com.valnorix.meimiao;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valnorix.meimiao.utils.ScreenInfo;

final class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final CommentActivity activity;

	ImagePreDrawListener(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// This shares the itemVisible flag with the page listener, so page 0 is measured by
		// whichever runs first.
		if (activity.itemVisible[0]) {
			activity.itemHeights[0] = activity.measurePageHeight(0);
			activity.imagePager
					.setLayoutParams(new FrameLayout.LayoutParams(ScreenInfo
							.getInstance().getWidth(), activity.itemHeights[0]));
			activity.itemVisible[0] = false;
		}
		// True lets the pending draw go ahead.
		return true;
	}
}
