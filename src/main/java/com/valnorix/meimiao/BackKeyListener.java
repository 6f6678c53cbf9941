/*
 * Dialog key listener that consumes only the first Back key press, so the dialog it is attached to
 * is not dismissed by Back.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    BackKeyListener(MainActivity mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent eve) {
        // Repeated Back events (repeat count above 0) and every other key return false and get the
        // dialog's default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK && eve.getRepeatCount() == 0);
    }
}
