/*
 * Dialog click listener that calls hideProgress on its WxPayHelper for any button pressed.
 */
package com.valnorix.meimiao.utils;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final WxPayHelper owner;

	RetryClickListener(WxPayHelper owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.hideProgress();
	}
}
