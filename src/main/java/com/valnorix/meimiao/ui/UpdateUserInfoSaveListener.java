/*
 * Save label listener on the profile editor; it starts the save and upload chain in saveUserInfo.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UpdateUserInfoSaveListener
  implements View.OnClickListener
{
  final UpdateUserInfoActivity activity;
  
  UpdateUserInfoSaveListener(UpdateUserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.saveUserInfo();
  }
}
