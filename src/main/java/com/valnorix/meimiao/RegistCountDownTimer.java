/*
 * Drives the resend countdown on RegistActivity's get-code button. Each tick shows the seconds
 * left; when time runs out, it clears the counting state and re-enables the button with its normal
 * label.
 */
package com.valnorix.meimiao;

import android.os.CountDownTimer;

final class RegistCountDownTimer extends CountDownTimer {
	
	final RegistActivity activity;

	// Counts down one minute, ticking every second
	RegistCountDownTimer(RegistActivity registActivity) {
		super(60000L, 1000L);
	
		activity = registActivity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division truncates, so 45500 ms left shows 45.
		String btnText = String.format(
				activity.getString(R.string.get_code_after_second),
				millisUntilFinished / 1000L);
		activity.getCodeButton.setText(btnText);
	}

	@Override
	public final void onFinish() {
		RegistActivity.stopCounting(activity);
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText(activity
				.getString(R.string.get_code));
	}
}
