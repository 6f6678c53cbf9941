/*
 * Keyboard action handler for the comment input that sends the comment through CommentActivity
 * when the IME send action or an Enter key event arrives.
 */
package com.valnorix.meimiao;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final CommentActivity activity;

    CommentEditorActionListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Soft keyboards often pass a null event, so it is checked before reading the key code;
        // returning true marks the action as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.sendComment();

            return true;
        }

        return false;
    }
}
