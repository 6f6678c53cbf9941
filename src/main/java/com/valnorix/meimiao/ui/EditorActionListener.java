/*
 * Sends the comment from the keyboard; both the IME send action and a hardware Enter key count.
 */
package com.valnorix.meimiao.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key sends the comment.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final CommentListActivity activity;

    EditorActionListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId != EditorInfo.IME_ACTION_SEND && !enter) {
            return false;
        }
        // A key event comes as down and then up, so acting only on down (or when there is no
        // event) sends once, and returning true consumes the up as well.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.setResultOk();
            activity.sendComment();
        }
        return true;
    }
}
