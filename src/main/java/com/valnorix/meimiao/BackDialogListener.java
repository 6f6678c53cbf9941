/*
 * Treats a press on any dialog button it is attached to as a back press on
 * TwiterPublicNewActivity; the which argument is ignored.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class BackDialogListener
    implements DialogInterface.OnClickListener {
    final TwiterPublicNewActivity activity;

    BackDialogListener(TwiterPublicNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        activity.onBackPressed();
    }
}
