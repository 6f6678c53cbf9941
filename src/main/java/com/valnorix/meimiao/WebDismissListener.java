/*
 * A DismissListener tied to a WebActivity; it declares no methods of its own.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.DismissListener;

final class WebDismissListener implements DismissListener {
	final WebActivity activity;

	WebDismissListener(WebActivity webActivity) {
		this.activity = webActivity;
	}
}
