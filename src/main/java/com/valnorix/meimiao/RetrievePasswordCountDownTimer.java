/*
 * Runs the one-minute resend countdown for RetrievePasswordActivity's get-code button and labels
 * it with the seconds left. At the end it clears the counting state, re-enables the button and
 * restores its label.
 */
package com.valnorix.meimiao;

import android.os.CountDownTimer;

final class RetrievePasswordCountDownTimer extends CountDownTimer {
	
	final RetrievePasswordActivity activity;

	// Counts down one minute, ticking every second
	RetrievePasswordCountDownTimer(RetrievePasswordActivity retrievePasswordActivity) {
		super(60000L, 1000L);
		activity = retrievePasswordActivity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The timer covers 60000 ms in one-second ticks, and 30200 ms left truncates to 30.
		String btnText = String.format(
				activity.getString(R.string.checcode_find_pwd_left),
				millisUntilFinished / 1000L);
		activity.getCodeButton.setText(btnText);
	}

	@Override
	public final void onFinish() {
		RetrievePasswordActivity.stopCounting(activity);
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText(activity
				.getString(R.string.get_code));
	}
}
