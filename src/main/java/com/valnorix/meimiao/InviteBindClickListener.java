/*
 * Dialog button handler that opens WebActivity with the "bind" extra set to true. It starts it for
 * a result under request code 234, which returns to InviteFriendsActivity's result callback.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.content.Intent;

final class InviteBindClickListener
  implements DialogInterface.OnClickListener
{
  final InviteFriendsActivity activity;

  InviteBindClickListener(InviteFriendsActivity paramInviteFriendsActivity)
  {
    this.activity = paramInviteFriendsActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int which)
  {
    Intent localIntent = new Intent(this.activity, WebActivity.class);
    localIntent.putExtra("bind", true);
    this.activity.startActivityForResult(localIntent, 234);
  }
}
