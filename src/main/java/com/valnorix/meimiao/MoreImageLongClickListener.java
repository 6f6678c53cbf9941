/*
 * Long-press handler for an image page. It builds an ActionDialog whose action saves this page's
 * ImageView through ImageSaveAction, sets the adapter's DialogState callback on it and shows it.
 * Each long press creates a new dialog.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.ImageView;

import com.valnorix.meimiao.dialog.ActionDialog;

final class MoreImageLongClickListener
  implements View.OnLongClickListener
{
  final MoreImageAdapter adapter;
  final ImageView imageView;

  MoreImageLongClickListener(MoreImageAdapter paramMoreImageAdapter, ImageView paramImageView)
  {
    this.adapter = paramMoreImageAdapter;
    this.imageView = paramImageView;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    ActionDialog localActionDialog = new ActionDialog(this.adapter.activity, new ImageSaveAction(this));
    MoreImageAdapter.attachListener(this.adapter, localActionDialog);
    localActionDialog.show();
    // Returning true consumes the long click.
    return true;
  }
}
