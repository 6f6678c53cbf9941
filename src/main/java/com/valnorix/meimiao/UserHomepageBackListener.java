/*
 * Sends a click on the user homepage's back control to UserHomepageActivity.onBackPressed,
 * matching the hardware back key.
 */
package com.valnorix.meimiao;

import android.view.View;

final class UserHomepageBackListener implements View.OnClickListener {
	final UserHomepageActivity activity;

	UserHomepageBackListener(UserHomepageActivity userHomepageActivity) {
		this.activity = userHomepageActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
