/*
 * Dialog click handler that opens WebActivity with the "bind" extra set to true, launched for a
 * result from InviteFriendsActivity.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.content.Intent;

final class BindAccountDialogListener implements DialogInterface.OnClickListener {
    final InviteFriendsActivity activity;

    BindAccountDialogListener(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent web = new Intent(this.activity, WebActivity.class);
        web.putExtra("bind", true);
        // Request code 234 is the value the activity's result callback receives, which lets it
        // tell this return apart from other launches.
        this.activity.startActivityForResult(web, 234);
    }
}
