/*
 * Drives the 60-second resend countdown on LoginWithCodeActivity's code button, ticking once a
 * second and restoring the button when it ends.
 */
package com.valnorix.meimiao.ui;

import android.os.CountDownTimer;

import com.valnorix.meimiao.R;

final class CodeCountDownTimer extends CountDownTimer {

    final LoginWithCodeActivity activity;

    CodeCountDownTimer(LoginWithCodeActivity loginWithCodeAct) {
        super(60000L, 1000L);
        this.activity = loginWithCodeAct;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

        String format = activity.getString(R.string.get_code_after_second);
        // Division truncates to whole seconds, so 59,999 ms left shows as 59.
        String text = String.format(format, millisUntilFinished / 1000);
        activity.sendCodeButton.setText(text);
    }

    @Override
    public final void onFinish() {
        // Clearing countingDownFlag lets CodeInputWatcher enable the button again for a valid
        // phone number.
        this.activity.countingDownFlag = false;
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText(this.activity
                .getString(R.string.get_code));
    }
}
