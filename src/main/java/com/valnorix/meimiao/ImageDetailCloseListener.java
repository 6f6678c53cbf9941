/*
 * Click listener that closes ImageDetailActivity by calling finish, whatever view it is attached
 * to.
 */
package com.valnorix.meimiao;

import android.view.View;

final class ImageDetailCloseListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;

  ImageDetailCloseListener(ImageDetailActivity paramImageDetailActivity)
  {
    this.activity = paramImageDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
