/*
 * Limits the comment input to 200 characters: on each text change, longer text triggers a notice
 * and is cut back to its first 200 characters.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.ToastHelper;

final class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    CommentTextWatcher(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence text, final int start,
            final int count,
            final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        if (!TextUtils.isEmpty(activity.commentInput.getText().toString())
                && activity.commentInput.getText().toString().length() > 200) {
            ToastHelper.showToast(activity.getString(R.string.max_comments_length, 200));
            // setText re-enters onTextChanged, but the trimmed text is 200 long and fails the
            // check, so the recursion stops after one step.
            activity.commentInput.setText(activity.commentInput.getText().toString().substring(0, 200));
        }
    }
}
