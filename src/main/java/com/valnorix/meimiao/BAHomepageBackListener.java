/*
 * Sends a click on the homepage's back control to BAHomepageActivity.onBackPressed, so it acts
 * like the system back key.
 */
package com.valnorix.meimiao;

import android.view.View;

final class BAHomepageBackListener implements View.OnClickListener {
	final BAHomepageActivity activity;

	BAHomepageBackListener(BAHomepageActivity bAHomepageActivity) {
		this.activity = bAHomepageActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
