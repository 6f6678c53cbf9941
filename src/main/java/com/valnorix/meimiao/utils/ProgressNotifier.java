/*
 * Holds the notification state that ProgressHandler reads, namely progress, notificationView,
 * notification and notificationManager, and starts an APK download through
 * ApkDownloadNotification. The handler wraps this object and refreshes the bar whenever it gets
 * message 1.
 */
package com.valnorix.meimiao.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

public final class ProgressNotifier {
    String message;
    Activity activity;
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews notificationView;
    long startTime;
    PendingIntent pendingIntent;
    int flags;
    int progress;
    Handler handler;

    public ProgressNotifier(Context context) {
        this.flags = 0;
        this.message = null;
        this.handler = new ProgressHandler(this);
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final void startUpdate(String message) {
        // A null argument keeps the previous message, which starts as null.
        if (message != null) {
            this.message = message;
        }
        new ApkDownloadNotification(this.activity).startDownload(this.message);
    }
}
