/*
 * A ResultListener tied to a WebActivity, declaring no methods of its own.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.ResultListener;

final class WebResultListener implements ResultListener {
	final WebActivity activity;

	WebResultListener(WebActivity webActivity) {
		this.activity = webActivity;
	}
}
