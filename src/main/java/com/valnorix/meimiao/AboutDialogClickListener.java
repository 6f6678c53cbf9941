/*
 * Dialog click listener that holds an AboutActivity reference and does nothing on any click,
 * whichever button arrives in which.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class AboutDialogClickListener implements DialogInterface.OnClickListener {

    AboutDialogClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    final AboutActivity activity;
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // do nothing.
    }

}
