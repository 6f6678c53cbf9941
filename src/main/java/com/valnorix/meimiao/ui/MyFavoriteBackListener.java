/*
 * Back label listener for the favorites list screen; it sends the tap to the activity's normal
 * back handling.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class MyFavoriteBackListener
  implements View.OnClickListener
{
  final MyFavoriteListActivity activity;
  
  MyFavoriteBackListener(MyFavoriteListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
