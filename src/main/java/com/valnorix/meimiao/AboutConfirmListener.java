/*
 * Dialog click handler for AboutActivity: whichever button is pressed, it shows a progress notice
 * built from the stored message and then asks the activity to open the market application.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

import com.valnorix.meimiao.utils.ProgressNotifier;

final class AboutConfirmListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;
    final String message;

    AboutConfirmListener(final AboutActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {
        final ProgressNotifier progress = new ProgressNotifier(activity);
        progress.startUpdate(message);

        activity.launchMarketApplication();
    }
}
