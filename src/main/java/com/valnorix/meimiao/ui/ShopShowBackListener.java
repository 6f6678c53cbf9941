/*
 * Back label listener for the shop show list screen; it defers to the activity's back handling.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

final class ShopShowBackListener
  implements View.OnClickListener
{
  final ShopShowListActivity activity;
  
  ShopShowBackListener(ShopShowListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
