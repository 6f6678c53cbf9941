/*
 * Tap handler for each image page that finishes the MoreImageActivity the adapter belongs to.
 */
package com.valnorix.meimiao;

import android.view.View;

final class MoreImageClickListener
  implements View.OnClickListener
{
  final MoreImageAdapter adapter;

  MoreImageClickListener(MoreImageAdapter paramMoreImageAdapter)
  {
    this.adapter = paramMoreImageAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.adapter.activity.finish();
  }
}
