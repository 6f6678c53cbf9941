/*
 * Cancels the clicked dialog; the not-installed WeChat prompt uses it.
 */
package com.valnorix.meimiao.wxapi;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
