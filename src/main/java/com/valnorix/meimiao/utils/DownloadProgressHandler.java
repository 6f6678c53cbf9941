/*
 * Redraws the download notification's progress bar when ApkDownloadTask sends message 1. It uses
 * the owner's current progress out of 100 and reposts under id 0, so the same notification is
 * updated. Other messages only reach the base handler.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;

final class DownloadProgressHandler extends Handler {
	
	final ApkDownloadNotification owner;
	
	DownloadProgressHandler(ApkDownloadNotification owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.remoteViews.setProgressBar(R.id.pb_download, 100, owner.progress, false);
			owner.notification.contentView = owner.remoteViews;
			owner.notificationManager.notify(0, owner.notification);
		}
		super.handleMessage(msg);
	}
	
}
