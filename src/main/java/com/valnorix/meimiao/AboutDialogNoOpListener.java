/*
 * Dialog click listener tied to an AboutActivity whose onClick ignores the dialog and button index
 * and does nothing.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class AboutDialogNoOpListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDialogNoOpListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
