/*
 * Watches the phone input on LoginWithCodeActivity and enables sendCodeButton once the text is a
 * phone number and no countdown is running.
 */
package com.valnorix.meimiao.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valnorix.meimiao.utils.TextFormatUtils;

final class CodeInputWatcher implements TextWatcher {
    final LoginWithCodeActivity activity;

    CodeInputWatcher(LoginWithCodeActivity loginWithCodeAct) {
        this.activity = loginWithCodeAct;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String phone = s.toString();
        // This only enables the button; an empty or invalid entry leaves it as it was, and
        // countingDownFlag keeps the timer in control during a countdown.
        if (!(TextUtils.isEmpty(phone)) && !this.activity.countingDownFlag
                && TextFormatUtils.isPhoneNumber(phone)) {
            this.activity.sendCodeButton.setEnabled(true);
        }
    }
}
