package com.valnorix.meidian;

import android.os.CountDownTimer;

import com.valnorix.meimiao.R;

/**
 * The wait before another SMS code may be asked for: 60 seconds, counted down on the send button,
 * which is enabled again at the end.
 */
final class SmsCountDownTimer extends CountDownTimer {

    final BankCardAuthActivity activity;

    SmsCountDownTimer(BankCardAuthActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setText(activity.getString(R.string.bankcard_code_resend_in, millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        activity.sendCodeButton.setText(R.string.bankcard_send_code);
        activity.sendCodeButton.setEnabled(true);
    }
}
