/*
 * Negative button of the download dialog; it does nothing itself, since AlertDialog closes when
 * any of its buttons is pressed.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final DownloadStartListener listener;

	DownloadCancelListener(DownloadStartListener downloadStartListener) {
		this.listener = downloadStartListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
