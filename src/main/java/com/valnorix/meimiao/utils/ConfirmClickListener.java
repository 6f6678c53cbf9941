/*
 * Dialog click listener that calls hideProgress on its WxPayHelper, whatever button or dialog
 * fired the click.
 */
package com.valnorix.meimiao.utils;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final WxPayHelper owner;

	ConfirmClickListener(WxPayHelper owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.hideProgress();
	}
}
