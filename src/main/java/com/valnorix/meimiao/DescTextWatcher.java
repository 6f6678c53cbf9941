/*
 * Limits AddDescActivity's input to 140 characters and keeps counterView showing how many remain.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.ToastUtil;

final class DescTextWatcher implements TextWatcher {
	final AddDescActivity activity;

	DescTextWatcher(AddDescActivity addDescActivity) {
		this.activity = addDescActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int end, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Remaining count: for example, 100 typed characters leave 40. It goes negative only for
        // overlong text, which returns before the count is shown.
        int max = 140 - charSequence.toString().length();
        // Overlong text is cut back, and setText re-enters this watcher, which shows the count.
        if (charSequence.toString().length() > 140) {
        	this.activity.descInput.setText(charSequence.subSequence(0, 140));
        	return;
        } else if(0 == max) {
        	ToastUtil.showToast(this.activity.getString(R.string.max_input, 140));
        }
        this.activity.counterView.setText(this.activity.getString(R.string.max_counter, max));
	}
}
