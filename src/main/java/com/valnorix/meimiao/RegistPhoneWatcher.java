/*
 * Enables RegistActivity's get-code button once the phone field holds a valid number and no
 * countdown is running.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.CommonUtils;

final class RegistPhoneWatcher implements TextWatcher {
	
	final RegistActivity activity;

	RegistPhoneWatcher(RegistActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		if (!TextUtils.isEmpty(text)) {
			// The button is only ever enabled here, never disabled, so clearing or breaking the
			// number leaves it in its current state.
			if (!activity.counting && CommonUtils.isValidPhone(text)) {
				activity.getCodeButton.setEnabled(true);
			}
		}
	}
}
