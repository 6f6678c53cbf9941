package com.valnorix.meimiao;

import android.app.Activity;
import android.view.View;

/** The back button of a screen: closes it. */
final class CloseClickListener implements View.OnClickListener {
	final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
