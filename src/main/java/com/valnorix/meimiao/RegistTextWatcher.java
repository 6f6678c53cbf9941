/*
 * Enables RegistActivity's send-code button once the phone field holds text that TextFormatUtils
 * accepts as a phone number, but only while isRunning is false. This watcher never disables the
 * button, so editing a valid number into an invalid one leaves it enabled.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.TextFormatUtils;

final class  RegistTextWatcher implements TextWatcher {
    final RegistActivity activity;
    RegistTextWatcher(final RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        String number = s.toString();
        // The isRunning check keeps typing from re-enabling the button while that flag is set.
        if (!TextUtils.isEmpty(number) && !activity.isRunning) {
            if (TextFormatUtils.isPhoneNumber(number)) {
                activity.sendCodeButton.setEnabled(true);
            }
        }
    }
}
