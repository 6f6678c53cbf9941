/*
 * Positive-button handler for an AboutActivity dialog. It starts an APK download notification with
 * the string given at construction and then reports the start to AboutActivity.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ApkDownloadNotification;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

	final AboutActivity activity;
	final String text;

	DialogConfirmListener(final AboutActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A fresh ApkDownloadNotification is built on each click.
		new ApkDownloadNotification(activity).startDownload(text);
		AboutActivity.onDownloadStarted(activity);
	}

}
