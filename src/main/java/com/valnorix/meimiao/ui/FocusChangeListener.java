/*
 * Comment box focus on CommentListActivity: gaining focus while logged in shows the input panel,
 * then the keyboard; while logged out, focus is dropped and LoginActivity opens.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.utils.UserSession;

/**
 * The comment box got the focus: the keyboard shows (logged out: the login opens instead).
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
    final CommentListActivity activity;

    FocusChangeListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            CommentListActivity.showInputPanel(activity);
            CommentListActivity.showKeyboard(activity);
        } else {
            // Cleared so the box does not keep focus while the user is logged out.
            v.clearFocus();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
