/*
 * On each touch of the input view, it keeps the soft keyboard state hidden, hides the emoji grid
 * and posts a scroll to the list end.
 */
package com.valnorix.meimiao.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class InputTouchListener implements View.OnTouchListener {
	
	final IMo2oActivity activity;
	
	InputTouchListener(IMo2oActivity _activity)  {
		activity  = _activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity.emojiGrid.setVisibility(View.GONE);
		activity.chatList.post(new InputScrollTask(this));
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
