/*
 * Back label listener for the user show list; it defers to the activity's back handling.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class UserShowBackListener
  implements View.OnClickListener
{
  final UserShowListActivity activity;
  
  UserShowBackListener(UserShowListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
