/*
 * Positive-button handler for the prompt ShareHandler shows when the account link check fails. It
 * opens WebActivity with the boolean extra "bind" set to true.
 */
package com.valnorix.meimiao.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.valnorix.meimiao.WebActivity;

final class BindClickListener
        implements DialogInterface.OnClickListener
{
    final ShareDialog dialog;

    BindClickListener(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        Intent intent = new Intent(this.dialog.activity, WebActivity.class);
        intent.putExtra("bind", true);
        // The result arrives with request code 234 in the activity's onActivityResult.
        this.dialog.activity.startActivityForResult(intent, 234);
    }
}
