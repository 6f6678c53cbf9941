/*
 * Cancel listener that dismisses the dialog it is given as soon as that dialog is cancelled.
 */
package com.valnorix.meimiao.utils;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final WxPayHelper owner;

	DismissOnCancelListener(WxPayHelper owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
