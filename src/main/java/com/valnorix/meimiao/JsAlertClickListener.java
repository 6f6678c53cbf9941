/*
 * OK button of the JavaScript alert dialog; it has nothing to do, because the alert's result is
 * confirmed when the dialog is shown.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
	final WebPageChromeClient chromeClient;

	JsAlertClickListener(WebPageChromeClient client) {
		this.chromeClient = client;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}

}
