/*
 * Negative-button handler for the account-binding prompt. It does nothing itself, and the
 * AlertDialog closes on its own when the button is clicked.
 */
package com.valnorix.meimiao.dialog;

import android.content.DialogInterface;

final class CancelListener
        implements DialogInterface.OnClickListener
{
    final ShareDialog dialog;

    CancelListener(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
    }
}
