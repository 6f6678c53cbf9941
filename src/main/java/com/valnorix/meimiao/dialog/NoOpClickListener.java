/*
 * Dialog click handler with an empty onClick, for buttons that need no action of their own.
 */
package com.valnorix.meimiao.dialog;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final ShareDialog dialog;

	NoOpClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
