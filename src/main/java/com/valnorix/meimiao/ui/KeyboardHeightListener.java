/*
 * On each layout pass of the group screen, measures the root view height that rootLayout and the
 * visible frame's top offset leave over. It grows the emoji grid to the largest such height seen,
 * kept in activity.pendingCount.
 */
package com.valnorix.meimiao.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valnorix.meimiao.utils.DebugLogger;

final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	KeyboardHeightListener(IMGroupActivity igActivity)
	{
		activity = igActivity;
	}

	@Override
	public final void onGlobalLayout()
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int i = rect.top;
		// For example, a root height of 1920, a rootLayout height of 1100 and a top of 60 give
		// 1920 - 1100 - 60 = 760.
		int keyboardHeight = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight() - i;
		if (keyboardHeight > activity.pendingCount)
		{
			activity.pendingCount = keyboardHeight;
			DebugLogger.error("when action?" + activity.pendingCount);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)activity.emojiGrid.getLayoutParams();
			layoutParams.height = activity.pendingCount;
			activity.emojiGrid.setLayoutParams(layoutParams);
		}
	}
	
	final IMGroupActivity activity;
}
