/*
 * Click handler whose onClick takes no action; it keeps a MainActivity reference that the shown
 * code never reads.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
