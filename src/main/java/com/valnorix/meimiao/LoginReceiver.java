/*
 * Broadcast receiver that acts only on the "broadcast_userinfo_update" action and ignores every
 * other action. It opens MainActivity when the login activity's type is not 0. It then removes the
 * activity through LoginActivity.removeActivity, finishes it and hides its progress view.
 */
package com.valnorix.meimiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LoginReceiver
  extends BroadcastReceiver
{
  final LoginActivity activity;

  LoginReceiver(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    if ((!TextUtils.isEmpty(action)) && (action.equals("broadcast_userinfo_update")))
    {
      if (this.activity.type != 0)
      {
        Intent localIntent = new Intent(this.activity, com.valnorix.meimiao.MainActivity.class);
        this.activity.startActivity(localIntent);
      }
      LoginActivity loginActivity = this.activity;
      LoginActivity.removeActivity(this.activity);
      this.activity.finish();
      this.activity.hideProgress();
    }
  }
}
