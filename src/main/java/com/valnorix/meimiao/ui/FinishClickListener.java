/*
 * Click listener that closes the chat activity by calling finish on any tap of its view.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final IMo2oActivity activity;
	
	FinishClickListener(IMo2oActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
