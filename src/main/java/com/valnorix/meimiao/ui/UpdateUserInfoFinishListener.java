/*
 * Left header label listener on the profile editor; it closes the screen without saving.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UpdateUserInfoFinishListener
  implements View.OnClickListener
{
  final UpdateUserInfoActivity activity;
  
  UpdateUserInfoFinishListener(UpdateUserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
