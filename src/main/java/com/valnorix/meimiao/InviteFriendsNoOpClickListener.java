/*
 * Dialog button handler with an empty onClick; it never reads the stored activity.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class InviteFriendsNoOpClickListener
  implements DialogInterface.OnClickListener
{
  final InviteFriendsActivity activity;

  InviteFriendsNoOpClickListener(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int which) {}
}
