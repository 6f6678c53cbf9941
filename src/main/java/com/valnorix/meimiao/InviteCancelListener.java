/*
 * Click handler for an invite dialog choice that takes no action; the stored activity reference is
 * never read.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class InviteCancelListener implements DialogInterface.OnClickListener {
    final InviteFriendsActivity activity;

    InviteCancelListener(InviteFriendsActivity inviteFriendsAct) {
        this.activity = inviteFriendsAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
