/*
 * Keeps the comment screen's send button in step with the text box, checking the text after each
 * edit.
 */
package com.valnorix.meimiao.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.R;

/**
 * The comment box: the send button is enabled only with words in it.
 */
final class InputWatcher implements TextWatcher {
    final CommentListActivity activity;

    InputWatcher(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means a box holding only spaces or line breaks still leaves the button
        // disabled, and emptying the box disables it again.
        activity.findViewById(R.id.comment_send).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
