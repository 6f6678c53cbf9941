/*
 * Measures the height taken from the content on each layout pass and sizes the emoji grid to
 * match, so the grid can fill the keyboard's space.
 */
package com.valnorix.meimiao.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valnorix.meimiao.utils.DebugLogger;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final IMo2oActivity activity;
	
	KeyboardLayoutListener(IMo2oActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int screenHeight = activity.rootView.getRootView().getHeight();
		// Full root height minus content height minus the visible frame's top, for example 1920 -
		// 1100 - 60 = 760.
		int heightDifference = screenHeight - activity.rootView.getHeight() - r.top;
		// Only a larger value is kept, so uploadCount and the grid height hold the largest
		// difference seen and never shrink when the keyboard closes.
		if (heightDifference > activity.uploadCount) {
			activity.uploadCount = heightDifference;
			DebugLogger.error("when action?" + activity.uploadCount);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.emojiGrid.getLayoutParams();
			params.height = activity.uploadCount;
			activity.emojiGrid.setLayoutParams(params);
		}
	}
}
