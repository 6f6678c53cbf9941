/*
 * Holds the shared state for downloading an APK while showing a progress notification.
 * startDownload stores the URL and runs ApkDownloadTask, which fills these fields and updates
 * progress. DownloadProgressHandler redraws the bar from them. The constructor casts the context
 * to Activity, so it must be given one.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

/**
 * 下载类
 */
public final class ApkDownloadNotification {

	Activity activity;
	
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	Notification notification;
	RemoteViews remoteViews;
	
	/**
	 * Counts the bytes read since the last 10% progress step and is reset to zero at each step.
	 */
	int bytesSinceStep = 0;
	long totalSize;
	int progress;
	
	/**
	 * Stays null until startDownload gets a non-null URL; a null argument keeps the earlier URL.
	 */
	String apkUrl = null;
	
	public ApkDownloadNotification(Context context) {
		this.activity = (Activity) context;
		notificationManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public final void startDownload(String url) {
		if (url != null) {
			apkUrl = url;
		}
		new ApkDownloadTask(this).execute();
	}
	
	Handler progressHandler = new DownloadProgressHandler(this);
	
}
