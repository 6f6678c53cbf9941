/*
 * Keeps the comment input at 200 characters at most: any change that exceeds it shows a length
 * toast and cuts the text back to the first 200 characters.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.ToastUtil;

final class LengthLimitWatcher implements TextWatcher {

	final CommentActivity activity;

	LengthLimitWatcher(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The check reads the input's current text rather than the callback's arguments.
		if (!TextUtils.isEmpty(activity.commentInput.getText().toString())
				&& activity.commentInput.getText().toString().length() > 200) {
			ToastUtil.showToast(activity.getString(
					R.string.error_comment_length, 200));
			// Pasting 250 characters keeps the first 200. The resulting change fires this method
			// again, but at length 200 it does nothing, so there is no loop.
			activity.commentInput.setText(activity.commentInput.getText()
					.toString().substring(0, 200));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

}
