package com.valnorix.meimiao.ui;

import android.view.KeyEvent;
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
        activity.setResultOk();
        activity.sendComment();
        return true;
    }
}
