/*
 * Dialog button handler that opens WebActivity from the share dialog's activity with the boolean
 * extra "bind" set to true, started for a result.
 */
package com.valnorix.meimiao.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.valnorix.meimiao.WebActivity;

final class BindAccountClickListener implements DialogInterface.OnClickListener {

	final ShareDialog dialog;

	BindAccountClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialo, int which) {
		Intent intent = new Intent(dialog.activity, WebActivity.class);
		intent.putExtra("bind", true);
		// The result comes back to that activity's onActivityResult under request code 234.
		dialog.activity.startActivityForResult(intent, 234);
	}
}
