/*
 * Redraws ProgressNotifier's progress bar when it receives message 1, reading the notifier's
 * shared fields on the looper of the thread that built it.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;

final class ProgressHandler extends Handler {
    final ProgressNotifier notifier;

    ProgressHandler(ProgressNotifier notifier) {
        this.notifier = notifier;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The max is fixed at 100, so progress is read as a percentage; notifying again with
            // id 0 replaces the shown notification.
            this.notifier.notificationView.setProgressBar(R.id.progress, 100, this.notifier.progress, false);
            this.notifier.notification.contentView = this.notifier.notificationView;
            this.notifier.notificationManager.notify(0, this.notifier.notification);
        }

        super.handleMessage(msg);
    }
}
