package com.valnorix.meimiao.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valnorix.meimiao.utils.DebugLogger;

/**
 * Example: root height 1920, chat root 1100, status top 60 gives 760.
 */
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
		int heightDifference = screenHeight - activity.rootView.getHeight() - r.top;
		// Only a larger difference is stored, so the panel grows to the tallest keyboard seen.
		if (heightDifference > activity.keyboardHeight) {
			activity.keyboardHeight = heightDifference;
			DebugLogger.error("when action?" + activity.keyboardHeight);
			// The grid's parent must be a LinearLayout for this cast.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.emojiGridView.getLayoutParams();
			params.height = activity.keyboardHeight;
			activity.emojiGridView.setLayoutParams(params);
		}
	}
}
