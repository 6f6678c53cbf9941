/*
 * Sends the comment when the keyboard's send action fires or any Enter key event arrives, and
 * consumes only those events.
 */
package com.valnorix.meimiao;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

	final CommentActivity activity;

	EditorActionListener(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean handled = false;

		// The event is null for plain IME actions, so it is checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.sendComment();
			handled = true;
		}

		// Returning false lets the framework handle every other action.
		return handled;
	}

}
